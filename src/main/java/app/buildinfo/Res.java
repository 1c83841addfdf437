/*
 * Holds integer constants in nested holder classes, one holder per kind named in its class name.
 * Each constant is named after its own hexadecimal value, so a name and its value always match.
 * The outer class and every holder have private constructors, so the constants are reached only
 * statically and no instance is ever made.
 */
package app.buildinfo;

public final class Res {
    /**
     * The outer class only groups the holders below and is never instantiated.
     */
    private Res() { }

    /**
     * Twelve constants. As in every holder here, each value is a compile-time constant, so code
     * that reads it gets the number inlined.
     */
    public static final class BoolRes {

        public static final int res_7f050036 = 0x7f050036;

        public static final int res_7f050037 = 0x7f050037;

        public static final int res_7f050049 = 0x7f050049;

        public static final int res_7f05007c = 0x7f05007c;

        public static final int res_7f0500b0 = 0x7f0500b0;

        public static final int res_7f0500b1 = 0x7f0500b1;

        public static final int res_7f0500b2 = 0x7f0500b2;

        public static final int res_7f0500b3 = 0x7f0500b3;

        public static final int res_7f0500b4 = 0x7f0500b4;

        public static final int res_7f0500ba = 0x7f0500ba;

        public static final int res_7f0500bf = 0x7f0500bf;

        public static final int res_7f0500c8 = 0x7f0500c8;

        private BoolRes() { }
    }


    /**
     * Three constants; the part of each name after the prefix repeats its value digit for digit.
     */
    public static final class ColorRes {

        public static final int res_7f060051 = 0x7f060051;

        public static final int res_7f060052 = 0x7f060052;

        public static final int res_7f060173 = 0x7f060173;

        private ColorRes() { }
    }


    public static final class DimenRes {

        public static final int res_7f070066 = 0x7f070066;

        public static final int res_7f070067 = 0x7f070067;

        public static final int res_7f07006e = 0x7f07006e;

        public static final int res_7f07006f = 0x7f07006f;

        public static final int res_7f0700c4 = 0x7f0700c4;

        private DimenRes() { }
    }


    public static final class DrawableRes {

        public static final int res_7f080043 = 0x7f080043;

        public static final int res_7f080044 = 0x7f080044;

        public static final int res_7f080054 = 0x7f080054;

        public static final int res_7f08005c = 0x7f08005c;

        public static final int res_7f0800b3 = 0x7f0800b3;

        public static final int res_7f0800b4 = 0x7f0800b4;

        public static final int res_7f0800b5 = 0x7f0800b5;

        public static final int res_7f0800c4 = 0x7f0800c4;

        public static final int res_7f080125 = 0x7f080125;

        public static final int res_7f0801d7 = 0x7f0801d7;

        private DrawableRes() { }
    }


    /**
     * A single constant that follows the same naming rule as the other holders.
     */
    public static final class IdRes {

        public static final int res_7f0b001c = 0x7f0b001c;

        private IdRes() { }
    }


    public static final class LayoutRes {

        public static final int res_7f0d0000 = 0x7f0d0000;

        private LayoutRes() { }
    }


    public static final class MipmapRes {

        public static final int res_7f0e001b = 0x7f0e001b;

        public static final int res_7f0e001e = 0x7f0e001e;

        public static final int res_7f0e0027 = 0x7f0e0027;

        public static final int res_7f0e0080 = 0x7f0e0080;

        public static final int res_7f0e0081 = 0x7f0e0081;

        private MipmapRes() { }
    }

    /**
     * One constant. A new value goes in as a field whose name repeats that value, which keeps the
     * pattern every holder follows.
     */
    public static final class StringRes {

        public static final int res_7f0f0204 = 0x7f0f0204;

        private StringRes() { }
    }
}
