package app.oid;

import pu.f_2;

import vu.j_2;

public interface ObjectIds {
    /**
     * Interface fields are implicitly public static final and initialise in textual order. Each
     * root must stay above the constants built from it.
     */
    f_2 secgRoot = new f_2("1.3.132.0");
    f_2 secgArc1 = secgRoot.m("1");
    f_2 secgArc2 = secgRoot.m("2");
    f_2 secgArc3 = secgRoot.m("3");
    f_2 secgArc4 = secgRoot.m("4");
    f_2 secgArc5 = secgRoot.m("5");
    f_2 secgArc6 = secgRoot.m("6");
    f_2 secgArc7 = secgRoot.m("7");
    f_2 secgArc8 = secgRoot.m("8");
    f_2 secgArc9 = secgRoot.m("9");
    f_2 secgArc10 = secgRoot.m("10");
    f_2 secgArc15 = secgRoot.m("15");
    f_2 secgArc16 = secgRoot.m("16");
    f_2 secgArc17 = secgRoot.m("17");
    f_2 secgArc22 = secgRoot.m("22");
    f_2 secgArc23 = secgRoot.m("23");
    f_2 secgArc24 = secgRoot.m("24");
    f_2 secgArc25 = secgRoot.m("25");
    f_2 secgArc26 = secgRoot.m("26");
    f_2 secgArc27 = secgRoot.m("27");
    f_2 secgArc28 = secgRoot.m("28");
    f_2 secgArc29 = secgRoot.m("29");
    f_2 secgArc30 = secgRoot.m("30");
    f_2 secgArc31 = secgRoot.m("31");
    f_2 secgArc32 = secgRoot.m("32");
    f_2 secgArc33 = secgRoot.m("33");
    f_2 secgArc34 = secgRoot.m("34");
    f_2 secgArc35 = secgRoot.m("35");
    f_2 secgArc36 = secgRoot.m("36");
    f_2 secgArc37 = secgRoot.m("37");
    f_2 secgArc38 = secgRoot.m("38");
    f_2 secgArc39 = secgRoot.m("39");
    /**
     * These two are not built from a root here; they come from j_2.
     */
    f_2 ecdsaWithSha2 = j_2.I0;
    f_2 ecdsaWithSha3 = j_2.O0;
    /**
     * A second root. The constants below are built from it, not from secgRoot.
     */
    f_2 ellipticRoot = new f_2("1.3.132.1");
    f_2 ellipticArc11_0 = ellipticRoot.m("11.0");
    f_2 ellipticArc11_1 = ellipticRoot.m("11.1");
    f_2 ellipticArc11_2 = ellipticRoot.m("11.2");
    f_2 ellipticArc11_3 = ellipticRoot.m("11.3");
    f_2 ellipticArc14_0 = ellipticRoot.m("14.0");
    f_2 ellipticArc14_1 = ellipticRoot.m("14.1");
    f_2 ellipticArc14_2 = ellipticRoot.m("14.2");
    f_2 ellipticArc14_3 = ellipticRoot.m("14.3");
    f_2 ellipticArc15_0 = ellipticRoot.m("15.0");
    f_2 ellipticArc15_1 = ellipticRoot.m("15.1");
    f_2 ellipticArc15_2 = ellipticRoot.m("15.2");
    f_2 ellipticArc15_3 = ellipticRoot.m("15.3");
    f_2 ellipticArc16_0 = ellipticRoot.m("16.0");
    f_2 ellipticArc16_1 = ellipticRoot.m("16.1");
    f_2 ellipticArc16_2 = ellipticRoot.m("16.2");
    f_2 ellipticArc16_3 = ellipticRoot.m("16.3");
}
