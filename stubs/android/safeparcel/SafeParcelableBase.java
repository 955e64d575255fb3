// Stand-in for the shrunk SafeParcelable base class: the real AbstractSafeParcelable of
// play-services-basement.
package safeparcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class SafeParcelableBase extends AbstractSafeParcelable {
}
