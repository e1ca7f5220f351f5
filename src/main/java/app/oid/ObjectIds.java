package app.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public interface ObjectIds {
    ASN1ObjectIdentifier secgRoot = new ASN1ObjectIdentifier("1.3.132.0");
    /**
     * branch appends arcs to the root, so secgArc1 is 1.3.132.0.1. Each secgArc number matches the
     * arc it appends.
     */
    ASN1ObjectIdentifier secgArc1 = secgRoot.branch("1");
    ASN1ObjectIdentifier secgArc2 = secgRoot.branch("2");
    ASN1ObjectIdentifier secgArc3 = secgRoot.branch("3");
    ASN1ObjectIdentifier secgArc4 = secgRoot.branch("4");
    ASN1ObjectIdentifier secgArc5 = secgRoot.branch("5");
    ASN1ObjectIdentifier secgArc6 = secgRoot.branch("6");
    ASN1ObjectIdentifier secgArc7 = secgRoot.branch("7");
    ASN1ObjectIdentifier secgArc8 = secgRoot.branch("8");
    ASN1ObjectIdentifier secgArc9 = secgRoot.branch("9");
    ASN1ObjectIdentifier secgArc10 = secgRoot.branch("10");
    /**
     * The numbering skips 11 to 14 and 18 to 21, so only the arcs listed here exist as fields.
     */
    ASN1ObjectIdentifier secgArc15 = secgRoot.branch("15");
    ASN1ObjectIdentifier secgArc16 = secgRoot.branch("16");
    ASN1ObjectIdentifier secgArc17 = secgRoot.branch("17");
    ASN1ObjectIdentifier secgArc22 = secgRoot.branch("22");
    ASN1ObjectIdentifier secgArc23 = secgRoot.branch("23");
    ASN1ObjectIdentifier secgArc24 = secgRoot.branch("24");
    ASN1ObjectIdentifier secgArc25 = secgRoot.branch("25");
    ASN1ObjectIdentifier secgArc26 = secgRoot.branch("26");
    ASN1ObjectIdentifier secgArc27 = secgRoot.branch("27");
    ASN1ObjectIdentifier secgArc28 = secgRoot.branch("28");
    ASN1ObjectIdentifier secgArc29 = secgRoot.branch("29");
    ASN1ObjectIdentifier secgArc30 = secgRoot.branch("30");
    ASN1ObjectIdentifier secgArc31 = secgRoot.branch("31");
    ASN1ObjectIdentifier secgArc32 = secgRoot.branch("32");
    ASN1ObjectIdentifier secgArc33 = secgRoot.branch("33");
    ASN1ObjectIdentifier secgArc34 = secgRoot.branch("34");
    ASN1ObjectIdentifier secgArc35 = secgRoot.branch("35");
    ASN1ObjectIdentifier secgArc36 = secgRoot.branch("36");
    ASN1ObjectIdentifier secgArc37 = secgRoot.branch("37");
    ASN1ObjectIdentifier secgArc38 = secgRoot.branch("38");
    ASN1ObjectIdentifier secgArc39 = secgRoot.branch("39");
    /**
     * These two are not built from a root here; they come from X9ObjectIdentifiers.
     */
    ASN1ObjectIdentifier ecdsaWithSha2 = X9ObjectIdentifiers.prime192v1;
    /**
     * This field holds the library's prime256v1 constant, and ecdsaWithSha2 above holds
     * prime192v1. Despite their names, these are the identifiers the X9 class exposes under those
     * names.
     */
    ASN1ObjectIdentifier ecdsaWithSha3 = X9ObjectIdentifiers.prime256v1;
    /**
     * This is a second root, next to the one at the top. The fields below branch from it.
     */
    ASN1ObjectIdentifier ellipticRoot = new ASN1ObjectIdentifier("1.3.132.1");
    /**
     * A dotted string appends two arcs at once, giving 1.3.132.1.11.0. Each of the four groups
     * covers the same last arcs, 0 to 3.
     */
    ASN1ObjectIdentifier ellipticArc11_0 = ellipticRoot.branch("11.0");
    ASN1ObjectIdentifier ellipticArc11_1 = ellipticRoot.branch("11.1");
    ASN1ObjectIdentifier ellipticArc11_2 = ellipticRoot.branch("11.2");
    ASN1ObjectIdentifier ellipticArc11_3 = ellipticRoot.branch("11.3");
    ASN1ObjectIdentifier ellipticArc14_0 = ellipticRoot.branch("14.0");
    ASN1ObjectIdentifier ellipticArc14_1 = ellipticRoot.branch("14.1");
    ASN1ObjectIdentifier ellipticArc14_2 = ellipticRoot.branch("14.2");
    ASN1ObjectIdentifier ellipticArc14_3 = ellipticRoot.branch("14.3");
    ASN1ObjectIdentifier ellipticArc15_0 = ellipticRoot.branch("15.0");
    ASN1ObjectIdentifier ellipticArc15_1 = ellipticRoot.branch("15.1");
    ASN1ObjectIdentifier ellipticArc15_2 = ellipticRoot.branch("15.2");
    ASN1ObjectIdentifier ellipticArc15_3 = ellipticRoot.branch("15.3");
    ASN1ObjectIdentifier ellipticArc16_0 = ellipticRoot.branch("16.0");
    ASN1ObjectIdentifier ellipticArc16_1 = ellipticRoot.branch("16.1");
    ASN1ObjectIdentifier ellipticArc16_2 = ellipticRoot.branch("16.2");
    ASN1ObjectIdentifier ellipticArc16_3 = ellipticRoot.branch("16.3");
}
