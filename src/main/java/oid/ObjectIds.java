/*
 * Constant ASN.1 object identifiers, all built from one root with Bouncy Castle's
 * ASN1ObjectIdentifier.branch, which appends dotted arcs to an existing identifier. Interface
 * fields are implicitly public static final and are initialized in declaration order, so rootOid
 * and every parent must be declared before any constant branched from it. Each name mirrors its
 * appended arcs, with underscores in place of dots.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIds {
    /**
     * Root that every other constant extends, either directly or through a parent constant.
     */
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.2.156.10197.1");
    /**
     * branch accepts a multi-arc string; for example, "101.1" gives 1.2.156.10197.1.101.1.
     */
    ASN1ObjectIdentifier oid101_1 = rootOid.branch("101.1");
    ASN1ObjectIdentifier oid101_2 = rootOid.branch("101.2");
    ASN1ObjectIdentifier oid101_3 = rootOid.branch("101.3");
    ASN1ObjectIdentifier oid101_4 = rootOid.branch("101.4");
    ASN1ObjectIdentifier oid102_1 = rootOid.branch("102.1");
    ASN1ObjectIdentifier oid102_2 = rootOid.branch("102.2");
    ASN1ObjectIdentifier oid102_3 = rootOid.branch("102.3");
    ASN1ObjectIdentifier oid102_4 = rootOid.branch("102.4");
    ASN1ObjectIdentifier oid102_5 = rootOid.branch("102.5");
    ASN1ObjectIdentifier oid102_6 = rootOid.branch("102.6");
    ASN1ObjectIdentifier oid103_1 = rootOid.branch("103.1");
    ASN1ObjectIdentifier oid103_2 = rootOid.branch("103.2");
    ASN1ObjectIdentifier oid103_3 = rootOid.branch("103.3");
    ASN1ObjectIdentifier oid103_4 = rootOid.branch("103.4");
    ASN1ObjectIdentifier oid103_5 = rootOid.branch("103.5");
    ASN1ObjectIdentifier oid103_6 = rootOid.branch("103.6");
    ASN1ObjectIdentifier oid104_1 = rootOid.branch("104.1");
    ASN1ObjectIdentifier oid104_2 = rootOid.branch("104.2");
    ASN1ObjectIdentifier oid104_3 = rootOid.branch("104.3");
    ASN1ObjectIdentifier oid104_4 = rootOid.branch("104.4");
    ASN1ObjectIdentifier oid104_5 = rootOid.branch("104.5");
    ASN1ObjectIdentifier oid104_6 = rootOid.branch("104.6");
    ASN1ObjectIdentifier oid104_7 = rootOid.branch("104.7");
    ASN1ObjectIdentifier oid104_8 = rootOid.branch("104.8");
    ASN1ObjectIdentifier oid104_9 = rootOid.branch("104.9");
    ASN1ObjectIdentifier oid104_10 = rootOid.branch("104.10");
    ASN1ObjectIdentifier oid104_11 = rootOid.branch("104.11");
    ASN1ObjectIdentifier oid104_12 = rootOid.branch("104.12");
    ASN1ObjectIdentifier oid104_100 = rootOid.branch("104.100");
    /**
     * Single arcs directly under the root. oid301 is itself an identifier as well as the prefix of
     * the 301.x constants below.
     */
    ASN1ObjectIdentifier oid201 = rootOid.branch("201");
    ASN1ObjectIdentifier oid301 = rootOid.branch("301");
    ASN1ObjectIdentifier oid301_1 = rootOid.branch("301.1");
    ASN1ObjectIdentifier oid301_2 = rootOid.branch("301.2");
    ASN1ObjectIdentifier oid301_3 = rootOid.branch("301.3");
    ASN1ObjectIdentifier oid301_101 = rootOid.branch("301.101");
    /**
     * Built from oid301_3 rather than the root, so "1" gives 1.2.156.10197.1.301.3.1.
     */
    ASN1ObjectIdentifier oid301_3_1 = oid301_3.branch("1");
    ASN1ObjectIdentifier oid301_3_2 = oid301_3.branch("2");
    /**
     * Also branched from oid301_3 with two arcs rather than from oid301_3_2. "2.1" gives
     * 1.2.156.10197.1.301.3.2.1, the same value that oid301_3_2.branch("1") would produce.
     */
    ASN1ObjectIdentifier oid301_3_2_1 = oid301_3.branch("2.1");
    ASN1ObjectIdentifier oid301_3_2_2 = oid301_3.branch("2.2");
    ASN1ObjectIdentifier oid301_3_2_3 = oid301_3.branch("2.3");
    ASN1ObjectIdentifier oid301_3_2_4 = oid301_3.branch("2.4");
    ASN1ObjectIdentifier oid301_3_2_5 = oid301_3.branch("2.5");
    ASN1ObjectIdentifier oid301_3_2_6 = oid301_3.branch("2.6");
    ASN1ObjectIdentifier oid301_3_2_7 = oid301_3.branch("2.7");
    ASN1ObjectIdentifier oid301_3_2_8 = oid301_3.branch("2.8");
    ASN1ObjectIdentifier oid301_3_2_9 = oid301_3.branch("2.9");
    ASN1ObjectIdentifier oid301_3_2_10 = oid301_3.branch("2.10");
    ASN1ObjectIdentifier oid301_3_2_11 = oid301_3.branch("2.11");
    /**
     * Like 301, oid302 is defined alongside its children 302.1 to 302.3, all taken straight from
     * the root.
     */
    ASN1ObjectIdentifier oid302 = rootOid.branch("302");
    ASN1ObjectIdentifier oid302_1 = rootOid.branch("302.1");
    ASN1ObjectIdentifier oid302_2 = rootOid.branch("302.2");
    ASN1ObjectIdentifier oid302_3 = rootOid.branch("302.3");
    ASN1ObjectIdentifier oid401 = rootOid.branch("401");
    /**
     * Branched from oid401, which yields 1.2.156.10197.1.401.2.
     */
    ASN1ObjectIdentifier oid401_2 = oid401.branch("2");
    /**
     * The 5xx constants are single arcs directly under the root, and arcs 508 to 519 have no
     * constants here.
     */
    ASN1ObjectIdentifier oid501 = rootOid.branch("501");
    ASN1ObjectIdentifier oid502 = rootOid.branch("502");
    ASN1ObjectIdentifier oid503 = rootOid.branch("503");
    ASN1ObjectIdentifier oid504 = rootOid.branch("504");
    ASN1ObjectIdentifier oid505 = rootOid.branch("505");
    ASN1ObjectIdentifier oid506 = rootOid.branch("506");
    ASN1ObjectIdentifier oid507 = rootOid.branch("507");
    ASN1ObjectIdentifier oid520 = rootOid.branch("520");
    ASN1ObjectIdentifier oid521 = rootOid.branch("521");
    ASN1ObjectIdentifier oid522 = rootOid.branch("522");
}
