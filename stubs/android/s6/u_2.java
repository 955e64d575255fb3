// Stand-in for a shrunk contacts helper of an outside SDK: a row mapper and the contact entry it fills.
package s6;

public final class u_2 {
    private u_2() {
    }

    /** Maps one value (here a cursor) to a result. */
    public interface b_2 {
        Object apply(Object o);
    }

    /** One contact: its name, number and an optional extra. */
    public static final class c_2 {
        public final String name;
        public final String number;
        public final Object extra;

        public c_2(String name, String number, Object extra) {
            this.name = name;
            this.number = number;
            this.extra = extra;
        }
    }
}
