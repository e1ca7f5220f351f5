package oid;

import identifiers.ObjectIdentifier;

/**
 * Fields in an interface are implicitly public static final and are set up in textual order.
 * rootOid must come before everything derived from it, and each parent before its children,
 * because the compiler rejects a forward reference by simple name.
 */
public interface ObjectIds {
    ObjectIdentifier rootOid = new ObjectIdentifier("1.2.156.10197.1");
    ObjectIdentifier oid101_1 = rootOid.branch("101.1");
    ObjectIdentifier oid101_2 = rootOid.branch("101.2");
    ObjectIdentifier oid101_3 = rootOid.branch("101.3");
    ObjectIdentifier oid101_4 = rootOid.branch("101.4");
    ObjectIdentifier oid102_1 = rootOid.branch("102.1");
    ObjectIdentifier oid102_2 = rootOid.branch("102.2");
    ObjectIdentifier oid102_3 = rootOid.branch("102.3");
    ObjectIdentifier oid102_4 = rootOid.branch("102.4");
    ObjectIdentifier oid102_5 = rootOid.branch("102.5");
    ObjectIdentifier oid102_6 = rootOid.branch("102.6");
    ObjectIdentifier oid103_1 = rootOid.branch("103.1");
    ObjectIdentifier oid103_2 = rootOid.branch("103.2");
    ObjectIdentifier oid103_3 = rootOid.branch("103.3");
    ObjectIdentifier oid103_4 = rootOid.branch("103.4");
    ObjectIdentifier oid103_5 = rootOid.branch("103.5");
    ObjectIdentifier oid103_6 = rootOid.branch("103.6");
    ObjectIdentifier oid104_1 = rootOid.branch("104.1");
    ObjectIdentifier oid104_2 = rootOid.branch("104.2");
    ObjectIdentifier oid104_3 = rootOid.branch("104.3");
    ObjectIdentifier oid104_4 = rootOid.branch("104.4");
    ObjectIdentifier oid104_5 = rootOid.branch("104.5");
    ObjectIdentifier oid104_6 = rootOid.branch("104.6");
    ObjectIdentifier oid104_7 = rootOid.branch("104.7");
    ObjectIdentifier oid104_8 = rootOid.branch("104.8");
    ObjectIdentifier oid104_9 = rootOid.branch("104.9");
    ObjectIdentifier oid104_10 = rootOid.branch("104.10");
    ObjectIdentifier oid104_11 = rootOid.branch("104.11");
    ObjectIdentifier oid104_12 = rootOid.branch("104.12");
    ObjectIdentifier oid104_100 = rootOid.branch("104.100");
    ObjectIdentifier oid201 = rootOid.branch("201");
    ObjectIdentifier oid301 = rootOid.branch("301");
    ObjectIdentifier oid301_1 = rootOid.branch("301.1");
    ObjectIdentifier oid301_2 = rootOid.branch("301.2");
    ObjectIdentifier oid301_3 = rootOid.branch("301.3");
    ObjectIdentifier oid301_101 = rootOid.branch("301.101");
    ObjectIdentifier oid301_3_1 = oid301_3.branch("1");
    ObjectIdentifier oid301_3_2 = oid301_3.branch("2");
    ObjectIdentifier oid301_3_2_1 = oid301_3.branch("2.1");
    ObjectIdentifier oid301_3_2_2 = oid301_3.branch("2.2");
    ObjectIdentifier oid301_3_2_3 = oid301_3.branch("2.3");
    ObjectIdentifier oid301_3_2_4 = oid301_3.branch("2.4");
    ObjectIdentifier oid301_3_2_5 = oid301_3.branch("2.5");
    ObjectIdentifier oid301_3_2_6 = oid301_3.branch("2.6");
    ObjectIdentifier oid301_3_2_7 = oid301_3.branch("2.7");
    ObjectIdentifier oid301_3_2_8 = oid301_3.branch("2.8");
    ObjectIdentifier oid301_3_2_9 = oid301_3.branch("2.9");
    ObjectIdentifier oid301_3_2_10 = oid301_3.branch("2.10");
    ObjectIdentifier oid301_3_2_11 = oid301_3.branch("2.11");
    ObjectIdentifier oid302 = rootOid.branch("302");
    ObjectIdentifier oid302_1 = rootOid.branch("302.1");
    ObjectIdentifier oid302_2 = rootOid.branch("302.2");
    ObjectIdentifier oid302_3 = rootOid.branch("302.3");
    ObjectIdentifier oid401 = rootOid.branch("401");
    /**
     * This one also branches from its parent constant, so "2" is relative to oid401.
     */
    ObjectIdentifier oid401_2 = oid401.branch("2");
    ObjectIdentifier oid501 = rootOid.branch("501");
    ObjectIdentifier oid502 = rootOid.branch("502");
    ObjectIdentifier oid503 = rootOid.branch("503");
    ObjectIdentifier oid504 = rootOid.branch("504");
    ObjectIdentifier oid505 = rootOid.branch("505");
    ObjectIdentifier oid506 = rootOid.branch("506");
    ObjectIdentifier oid507 = rootOid.branch("507");
    ObjectIdentifier oid520 = rootOid.branch("520");
    ObjectIdentifier oid521 = rootOid.branch("521");
    ObjectIdentifier oid522 = rootOid.branch("522");
}
