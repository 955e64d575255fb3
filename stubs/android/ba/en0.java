// Stand-in for the AdMob SDK's reward item (shrunk): a type and an amount.
package ba;

public class en0 {

    public final String type;
    public final int amount;

    public en0(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
