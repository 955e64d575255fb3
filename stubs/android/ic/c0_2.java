// Stand-in for the Firebase sign-in's extra info: f is the provider id.
package ic;

public class c0_2 {

    public final String f;

    public c0_2(String providerId) {
        this.f = providerId;
    }
}
