/*
 * Reads and writes the shop table through Room. insert replaces a whole row, and update rewrites
 * every column except the read, bookmark, push and location flags and their unsent marks, which
 * have their own UPDATE statements. A local flag change stores a sendId in the flag's NotSent
 * column. The mark is cleared only while it still equals the sendId being confirmed, so a newer
 * change is not lost. Single-row reads go through queryShop, queryLong, queryString and
 * queryNameAndThumbnail, and lists through queryShops. LiveData reads re-query whenever the table
 * changes.
 */
package app.shop;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ble.ShopBeaconNotifier;
import app.card.CardBase;
import app.card.ShopNameAndThumbnailUrl;
import app.model.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The {@code shop} table: one row per card the user holds, keyed by cardId (the shop) and
 * shopCardSerialId. The read, bookmark, push and location flags written from the server only land
 * while the row's matching *NotSent column is 0, that is while no local change waits to be sent.
 */
@SuppressWarnings("unchecked")
public final class ReceiveRateDaoImpl implements ReceiveRateDao {
    /**
     * The database that every statement here compiles against and every transaction runs on.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole row with INSERT OR REPLACE, binding all 86 columns in the order of its column
     * list.
     */
    private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

    /**
     * Rewrites the row found by _id; bindShop with forUpdate true supplies 78 SET values and then
     * the id for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

    /**
     * Both adapters are built once and reused for every call; each compiles its statement from
     * createQuery against this database.
     */
    public ReceiveRateDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that clashes on a unique key such as _id and writes
                // this one in its place. Every flag and unsent mark therefore comes from the
                // entity, not from the stored row.
                return "INSERT OR REPLACE INTO `shop` (`_id`,`cardType`,`oemType`,`cardId`,`shopCardSerialId`,`format`,`createDate`,`modifyDate`,`userShopCardCreateDate`,`userShopCardModifyDate`,`name`,`nameSearch`,`nameFurigana`,`nameFuriganaSearch`,`categoryId`,`categoryName`,`genre`,`genreSearch`,`zip`,`address`,`addressSearch`,`tel`,`fax`,`lon`,`lat`,`url`,`thumbnailUrl`,`thumbnailUrlModifyDate`,`visualContentsUrl`,`visualContentsType`,`visualContentsUrlModifyDate`,`businessHours`,`closed`,`transferType`,`freeSpace`,`standardTag`,`thirdPartyTag`,`myRate`,`comment`,`reportType`,`shareType`,`visitCount`,`stampSerialId`,`transferCount`,`barcode`,`alreadyReadFlag`,`alreadyReadFlagNotSent`,`bookmarkFlag`,`bookmarkFlagNotSent`,`lastVisitedDate`,`enableDelete`,`punditsCouponFlag`,`introduceCouponFlag`,`outside1Name`,`outside1Url`,`outside2Name`,`outside2Url`,`outside3Name`,`outside3Url`,`outside4Name`,`outside4Url`,`outside5Name`,`outside5Url`,`notifyChangeableFlag`,`pushNotify`,`pushNotifyNotSent`,`locationNotify`,`locationNotifyNotSent`,`enabledMessage`,`enabledCoupon`,`imageBackgroundColor`,`imagePrimaryColor`,`imageSecondaryColor`,`imageDetailColor`,`useShopTerminal`,`useBeacon`,`groupImageUrl`,`serviceStatus`,`serviceDeleteDate`,`outsideSpQueryUrl`,`outsideSpDispName`,`outsideSpDispType`,`issued`,`updated`,`available`,`webContentsUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Document entity) {
                // Passing false keeps all 86 values, one for each placeholder of the INSERT.
                bindShop(statement, entity, false);
            }
        };
        this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // The read, bookmark, push and location flags and their unsent marks are left out:
                // the server's values for them go through the guarded flag updates, so a change
                // made here and not yet sent survives a refresh.
                return "UPDATE OR ABORT `shop` SET `_id` = ?,`cardType` = ?,`oemType` = ?,`cardId` = ?,`shopCardSerialId` = ?,`format` = ?,`createDate` = ?,`modifyDate` = ?,`userShopCardCreateDate` = ?,`userShopCardModifyDate` = ?,`name` = ?,`nameSearch` = ?,`nameFurigana` = ?,`nameFuriganaSearch` = ?,`categoryId` = ?,`categoryName` = ?,`genre` = ?,`genreSearch` = ?,`zip` = ?,`address` = ?,`addressSearch` = ?,`tel` = ?,`fax` = ?,`lon` = ?,`lat` = ?,`url` = ?,`thumbnailUrl` = ?,`thumbnailUrlModifyDate` = ?,`visualContentsUrl` = ?,`visualContentsType` = ?,`visualContentsUrlModifyDate` = ?,`businessHours` = ?,`closed` = ?,`transferType` = ?,`freeSpace` = ?,`standardTag` = ?,`thirdPartyTag` = ?,`myRate` = ?,`comment` = ?,`reportType` = ?,`shareType` = ?,`visitCount` = ?,`stampSerialId` = ?,`transferCount` = ?,`barcode` = ?,`lastVisitedDate` = ?,`enableDelete` = ?,`punditsCouponFlag` = ?,`introduceCouponFlag` = ?,`outside1Name` = ?,`outside1Url` = ?,`outside2Name` = ?,`outside2Url` = ?,`outside3Name` = ?,`outside3Url` = ?,`outside4Name` = ?,`outside4Url` = ?,`outside5Name` = ?,`outside5Url` = ?,`notifyChangeableFlag` = ?,`enabledMessage` = ?,`enabledCoupon` = ?,`imageBackgroundColor` = ?,`imagePrimaryColor` = ?,`imageSecondaryColor` = ?,`imageDetailColor` = ?,`useShopTerminal` = ?,`useBeacon` = ?,`groupImageUrl` = ?,`serviceStatus` = ?,`serviceDeleteDate` = ?,`outsideSpQueryUrl` = ?,`outsideSpDispName` = ?,`outsideSpDispType` = ?,`issued` = ?,`updated` = ?,`available` = ?,`webContentsUrl` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Document entity) {
                // Passing true drops the eight flag and mark values and appends the id, giving the
                // 79 values that the SET list and the WHERE clause take.
                bindShop(statement, entity, true);
            }
        };
    }

    /**
     * Binds the shop row in column order; for the update the read, bookmark, push and location flags
     * and their unsent marks are left out and the row id follows for the WHERE clause.
     */
    private static void bindShop(final SupportSQLiteStatement statement, final Document entity, final boolean forUpdate) {
        // Built as a mutable ArrayList so the update path can cut ranges out of it. Values are
        // bound by position, so this order must match the INSERT column list one for one: index 45
        // is alreadyReadFlag, 48 bookmarkFlagNotSent, 64 pushNotify and 67 locationNotifyNotSent.
        final List<Object> values = new ArrayList<>(Arrays.asList(
            entity.id, entity.cardType, entity.oemType, entity.cardId, entity.shopCardSerialId,
            entity.format, entity.createDate, entity.modifyDate, entity.userShopCardCreateDate,
            entity.userShopCardModifyDate, entity.name, entity.nameSearch, entity.nameFurigana,
            entity.nameFuriganaSearch, entity.categoryId, entity.categoryName, entity.genre,
            entity.genreSearch, entity.zip, entity.address, entity.addressSearch, entity.tel,
            entity.fax, entity.lon, entity.lat, entity.url, entity.thumbnailUrl,
            entity.thumbnailUrlModifyDate, entity.visualContentsUrl, entity.visualContentsType,
            entity.visualContentsUrlModifyDate, entity.businessHours, entity.closed,
            entity.transferType, entity.freeSpace, entity.standardTag, entity.thirdPartyTag,
            entity.myRate, entity.comment, entity.reportType, entity.shareType, entity.visitCount,
            entity.stampSerialId, entity.transferCount, entity.barcode, entity.alreadyReadFlag,
            entity.alreadyReadFlagNotSent, entity.bookmarkFlag, entity.bookmarkFlagNotSent,
            entity.lastVisitedDate, entity.enableDelete, entity.punditsCouponFlag,
            entity.introduceCouponFlag, entity.outside1Name, entity.outside1Url, entity.outside2Name,
            entity.outside2Url, entity.outside3Name, entity.outside3Url, entity.outside4Name,
            entity.outside4Url, entity.outside5Name, entity.outside5Url, entity.notifyChangeableFlag,
            entity.pushNotify, entity.pushNotifyNotSent, entity.locationNotify,
            entity.locationNotifyNotSent, entity.enabledMessage, entity.enabledCoupon,
            entity.imageBackgroundColor, entity.imagePrimaryColor, entity.imageSecondaryColor,
            entity.imageDetailColor, entity.useShopTerminal, entity.useBeacon, entity.groupImageUrl,
            entity.serviceStatus, entity.serviceDeleteDate, entity.outsideSpQueryUrl,
            entity.outsideSpDispName, entity.outsideSpDispType, entity.issued, entity.updated,
            entity.available, entity.webContentsUrl
        ));
        // The update path first removes indices 64 to 67 (pushNotify through
        // locationNotifyNotSent), then 45 to 48 (alreadyReadFlag through bookmarkFlagNotSent).
        // Cutting the later range first keeps the earlier indices valid; removing 45 to 48 first
        // would shift the push and location values down to 60 to 63. 86 minus 8 leaves 78 values,
        // matching the SET list.
        if (forUpdate) {
            values.subList(64, 68).clear();
            values.subList(45, 49).clear();
            // The id goes last, for the WHERE `_id` = ? placeholder; the same value also fills the
            // SET `_id` = ? at the front, so the id does not change.
            values.add(entity.id);
        }
        // Each value is bound by its Java type at positions 1 onward, and a null field becomes SQL
        // NULL.
        SimpleSQLiteQuery.bind(statement, values.toArray());
    }

    /**
     * Fills a new Document from the cursor's current row; the caller moves the cursor. A column
     * the query did not select (getColumnIndex gives -1) or a NULL value leaves the field at its
     * default, so a partial projection still yields a usable row.
     */
    private static Document readShop(final Cursor cursor) {
        final Document row = new Document();
            int i_id = cursor.getColumnIndex("_id");
            if (i_id >= 0 && !cursor.isNull(i_id)) row.id = cursor.getLong(i_id);
            int icardType = cursor.getColumnIndex("cardType");
            if (icardType >= 0 && !cursor.isNull(icardType)) row.cardType = cursor.getInt(icardType);
            int ioemType = cursor.getColumnIndex("oemType");
            if (ioemType >= 0 && !cursor.isNull(ioemType)) row.oemType = cursor.getInt(ioemType);
            int icardId = cursor.getColumnIndex("cardId");
            if (icardId >= 0 && !cursor.isNull(icardId)) row.cardId = cursor.getInt(icardId);
            int ishopCardSerialId = cursor.getColumnIndex("shopCardSerialId");
            if (ishopCardSerialId >= 0 && !cursor.isNull(ishopCardSerialId)) row.shopCardSerialId = cursor.getLong(ishopCardSerialId);
            int iformat = cursor.getColumnIndex("format");
            if (iformat >= 0 && !cursor.isNull(iformat)) row.format = cursor.getInt(iformat);
            int icreateDate = cursor.getColumnIndex("createDate");
            if (icreateDate >= 0 && !cursor.isNull(icreateDate)) row.createDate = cursor.getLong(icreateDate);
            int imodifyDate = cursor.getColumnIndex("modifyDate");
            if (imodifyDate >= 0 && !cursor.isNull(imodifyDate)) row.modifyDate = cursor.getLong(imodifyDate);
            int iuserShopCardCreateDate = cursor.getColumnIndex("userShopCardCreateDate");
            if (iuserShopCardCreateDate >= 0 && !cursor.isNull(iuserShopCardCreateDate)) row.userShopCardCreateDate = cursor.getLong(iuserShopCardCreateDate);
            int iuserShopCardModifyDate = cursor.getColumnIndex("userShopCardModifyDate");
            if (iuserShopCardModifyDate >= 0 && !cursor.isNull(iuserShopCardModifyDate)) row.userShopCardModifyDate = cursor.getLong(iuserShopCardModifyDate);
            int iname = cursor.getColumnIndex("name");
            if (iname >= 0 && !cursor.isNull(iname)) row.name = cursor.getString(iname);
            int inameSearch = cursor.getColumnIndex("nameSearch");
            if (inameSearch >= 0 && !cursor.isNull(inameSearch)) row.nameSearch = cursor.getString(inameSearch);
            int inameFurigana = cursor.getColumnIndex("nameFurigana");
            if (inameFurigana >= 0 && !cursor.isNull(inameFurigana)) row.nameFurigana = cursor.getString(inameFurigana);
            int inameFuriganaSearch = cursor.getColumnIndex("nameFuriganaSearch");
            if (inameFuriganaSearch >= 0 && !cursor.isNull(inameFuriganaSearch)) row.nameFuriganaSearch = cursor.getString(inameFuriganaSearch);
            int icategoryId = cursor.getColumnIndex("categoryId");
            if (icategoryId >= 0 && !cursor.isNull(icategoryId)) row.categoryId = cursor.getInt(icategoryId);
            int icategoryName = cursor.getColumnIndex("categoryName");
            if (icategoryName >= 0 && !cursor.isNull(icategoryName)) row.categoryName = cursor.getString(icategoryName);
            int igenre = cursor.getColumnIndex("genre");
            if (igenre >= 0 && !cursor.isNull(igenre)) row.genre = cursor.getString(igenre);
            int igenreSearch = cursor.getColumnIndex("genreSearch");
            if (igenreSearch >= 0 && !cursor.isNull(igenreSearch)) row.genreSearch = cursor.getString(igenreSearch);
            int izip = cursor.getColumnIndex("zip");
            if (izip >= 0 && !cursor.isNull(izip)) row.zip = cursor.getString(izip);
            int iaddress = cursor.getColumnIndex("address");
            if (iaddress >= 0 && !cursor.isNull(iaddress)) row.address = cursor.getString(iaddress);
            int iaddressSearch = cursor.getColumnIndex("addressSearch");
            if (iaddressSearch >= 0 && !cursor.isNull(iaddressSearch)) row.addressSearch = cursor.getString(iaddressSearch);
            int itel = cursor.getColumnIndex("tel");
            if (itel >= 0 && !cursor.isNull(itel)) row.tel = cursor.getString(itel);
            int ifax = cursor.getColumnIndex("fax");
            if (ifax >= 0 && !cursor.isNull(ifax)) row.fax = cursor.getString(ifax);
            int ilon = cursor.getColumnIndex("lon");
            if (ilon >= 0 && !cursor.isNull(ilon)) row.lon = cursor.getDouble(ilon);
            int ilat = cursor.getColumnIndex("lat");
            if (ilat >= 0 && !cursor.isNull(ilat)) row.lat = cursor.getDouble(ilat);
            int iurl = cursor.getColumnIndex("url");
            if (iurl >= 0 && !cursor.isNull(iurl)) row.url = cursor.getString(iurl);
            int ithumbnailUrl = cursor.getColumnIndex("thumbnailUrl");
            if (ithumbnailUrl >= 0 && !cursor.isNull(ithumbnailUrl)) row.thumbnailUrl = cursor.getString(ithumbnailUrl);
            int ithumbnailUrlModifyDate = cursor.getColumnIndex("thumbnailUrlModifyDate");
            if (ithumbnailUrlModifyDate >= 0 && !cursor.isNull(ithumbnailUrlModifyDate)) row.thumbnailUrlModifyDate = cursor.getLong(ithumbnailUrlModifyDate);
            int ivisualContentsUrl = cursor.getColumnIndex("visualContentsUrl");
            if (ivisualContentsUrl >= 0 && !cursor.isNull(ivisualContentsUrl)) row.visualContentsUrl = cursor.getString(ivisualContentsUrl);
            int ivisualContentsType = cursor.getColumnIndex("visualContentsType");
            if (ivisualContentsType >= 0 && !cursor.isNull(ivisualContentsType)) row.visualContentsType = cursor.getInt(ivisualContentsType);
            int ivisualContentsUrlModifyDate = cursor.getColumnIndex("visualContentsUrlModifyDate");
            if (ivisualContentsUrlModifyDate >= 0 && !cursor.isNull(ivisualContentsUrlModifyDate)) row.visualContentsUrlModifyDate = cursor.getLong(ivisualContentsUrlModifyDate);
            int ibusinessHours = cursor.getColumnIndex("businessHours");
            if (ibusinessHours >= 0 && !cursor.isNull(ibusinessHours)) row.businessHours = cursor.getString(ibusinessHours);
            int iclosed = cursor.getColumnIndex("closed");
            if (iclosed >= 0 && !cursor.isNull(iclosed)) row.closed = cursor.getString(iclosed);
            int itransferType = cursor.getColumnIndex("transferType");
            if (itransferType >= 0 && !cursor.isNull(itransferType)) row.transferType = cursor.getInt(itransferType);
            int ifreeSpace = cursor.getColumnIndex("freeSpace");
            if (ifreeSpace >= 0 && !cursor.isNull(ifreeSpace)) row.freeSpace = cursor.getString(ifreeSpace);
            int istandardTag = cursor.getColumnIndex("standardTag");
            if (istandardTag >= 0 && !cursor.isNull(istandardTag)) row.standardTag = cursor.getString(istandardTag);
            int ithirdPartyTag = cursor.getColumnIndex("thirdPartyTag");
            if (ithirdPartyTag >= 0 && !cursor.isNull(ithirdPartyTag)) row.thirdPartyTag = cursor.getString(ithirdPartyTag);
            int imyRate = cursor.getColumnIndex("myRate");
            if (imyRate >= 0 && !cursor.isNull(imyRate)) row.myRate = cursor.getInt(imyRate);
            int icomment = cursor.getColumnIndex("comment");
            if (icomment >= 0 && !cursor.isNull(icomment)) row.comment = cursor.getString(icomment);
            int ireportType = cursor.getColumnIndex("reportType");
            if (ireportType >= 0 && !cursor.isNull(ireportType)) row.reportType = cursor.getInt(ireportType);
            int ishareType = cursor.getColumnIndex("shareType");
            if (ishareType >= 0 && !cursor.isNull(ishareType)) row.shareType = cursor.getInt(ishareType);
            int ivisitCount = cursor.getColumnIndex("visitCount");
            if (ivisitCount >= 0 && !cursor.isNull(ivisitCount)) row.visitCount = cursor.getInt(ivisitCount);
            int istampSerialId = cursor.getColumnIndex("stampSerialId");
            if (istampSerialId >= 0 && !cursor.isNull(istampSerialId)) row.stampSerialId = cursor.getLong(istampSerialId);
            int itransferCount = cursor.getColumnIndex("transferCount");
            if (itransferCount >= 0 && !cursor.isNull(itransferCount)) row.transferCount = cursor.getInt(itransferCount);
            int ibarcode = cursor.getColumnIndex("barcode");
            if (ibarcode >= 0 && !cursor.isNull(ibarcode)) row.barcode = cursor.getString(ibarcode);
            int ialreadyReadFlag = cursor.getColumnIndex("alreadyReadFlag");
            if (ialreadyReadFlag >= 0 && !cursor.isNull(ialreadyReadFlag)) row.alreadyReadFlag = cursor.getInt(ialreadyReadFlag);
            int ialreadyReadFlagNotSent = cursor.getColumnIndex("alreadyReadFlagNotSent");
            if (ialreadyReadFlagNotSent >= 0 && !cursor.isNull(ialreadyReadFlagNotSent)) row.alreadyReadFlagNotSent = cursor.getInt(ialreadyReadFlagNotSent);
            int ibookmarkFlag = cursor.getColumnIndex("bookmarkFlag");
            if (ibookmarkFlag >= 0 && !cursor.isNull(ibookmarkFlag)) row.bookmarkFlag = cursor.getInt(ibookmarkFlag);
            int ibookmarkFlagNotSent = cursor.getColumnIndex("bookmarkFlagNotSent");
            // bookmarkFlagNotSent is read as a long, since it holds the sendId that countByCodes
            // writes.
            if (ibookmarkFlagNotSent >= 0 && !cursor.isNull(ibookmarkFlagNotSent)) row.bookmarkFlagNotSent = cursor.getLong(ibookmarkFlagNotSent);
            int ilastVisitedDate = cursor.getColumnIndex("lastVisitedDate");
            if (ilastVisitedDate >= 0 && !cursor.isNull(ilastVisitedDate)) row.lastVisitedDate = cursor.getLong(ilastVisitedDate);
            int ienableDelete = cursor.getColumnIndex("enableDelete");
            if (ienableDelete >= 0 && !cursor.isNull(ienableDelete)) row.enableDelete = cursor.getInt(ienableDelete);
            int ipunditsCouponFlag = cursor.getColumnIndex("punditsCouponFlag");
            if (ipunditsCouponFlag >= 0 && !cursor.isNull(ipunditsCouponFlag)) row.punditsCouponFlag = cursor.getInt(ipunditsCouponFlag);
            int iintroduceCouponFlag = cursor.getColumnIndex("introduceCouponFlag");
            if (iintroduceCouponFlag >= 0 && !cursor.isNull(iintroduceCouponFlag)) row.introduceCouponFlag = cursor.getInt(iintroduceCouponFlag);
            int ioutside1Name = cursor.getColumnIndex("outside1Name");
            if (ioutside1Name >= 0 && !cursor.isNull(ioutside1Name)) row.outside1Name = cursor.getString(ioutside1Name);
            int ioutside1Url = cursor.getColumnIndex("outside1Url");
            if (ioutside1Url >= 0 && !cursor.isNull(ioutside1Url)) row.outside1Url = cursor.getString(ioutside1Url);
            int ioutside2Name = cursor.getColumnIndex("outside2Name");
            if (ioutside2Name >= 0 && !cursor.isNull(ioutside2Name)) row.outside2Name = cursor.getString(ioutside2Name);
            int ioutside2Url = cursor.getColumnIndex("outside2Url");
            if (ioutside2Url >= 0 && !cursor.isNull(ioutside2Url)) row.outside2Url = cursor.getString(ioutside2Url);
            int ioutside3Name = cursor.getColumnIndex("outside3Name");
            if (ioutside3Name >= 0 && !cursor.isNull(ioutside3Name)) row.outside3Name = cursor.getString(ioutside3Name);
            int ioutside3Url = cursor.getColumnIndex("outside3Url");
            if (ioutside3Url >= 0 && !cursor.isNull(ioutside3Url)) row.outside3Url = cursor.getString(ioutside3Url);
            int ioutside4Name = cursor.getColumnIndex("outside4Name");
            if (ioutside4Name >= 0 && !cursor.isNull(ioutside4Name)) row.outside4Name = cursor.getString(ioutside4Name);
            int ioutside4Url = cursor.getColumnIndex("outside4Url");
            if (ioutside4Url >= 0 && !cursor.isNull(ioutside4Url)) row.outside4Url = cursor.getString(ioutside4Url);
            int ioutside5Name = cursor.getColumnIndex("outside5Name");
            if (ioutside5Name >= 0 && !cursor.isNull(ioutside5Name)) row.outside5Name = cursor.getString(ioutside5Name);
            int ioutside5Url = cursor.getColumnIndex("outside5Url");
            if (ioutside5Url >= 0 && !cursor.isNull(ioutside5Url)) row.outside5Url = cursor.getString(ioutside5Url);
            int inotifyChangeableFlag = cursor.getColumnIndex("notifyChangeableFlag");
            if (inotifyChangeableFlag >= 0 && !cursor.isNull(inotifyChangeableFlag)) row.notifyChangeableFlag = cursor.getInt(inotifyChangeableFlag);
            int ipushNotify = cursor.getColumnIndex("pushNotify");
            if (ipushNotify >= 0 && !cursor.isNull(ipushNotify)) row.pushNotify = cursor.getInt(ipushNotify);
            int ipushNotifyNotSent = cursor.getColumnIndex("pushNotifyNotSent");
            if (ipushNotifyNotSent >= 0 && !cursor.isNull(ipushNotifyNotSent)) row.pushNotifyNotSent = cursor.getInt(ipushNotifyNotSent);
            int ilocationNotify = cursor.getColumnIndex("locationNotify");
            if (ilocationNotify >= 0 && !cursor.isNull(ilocationNotify)) row.locationNotify = cursor.getInt(ilocationNotify);
            int ilocationNotifyNotSent = cursor.getColumnIndex("locationNotifyNotSent");
            if (ilocationNotifyNotSent >= 0 && !cursor.isNull(ilocationNotifyNotSent)) row.locationNotifyNotSent = cursor.getInt(ilocationNotifyNotSent);
            int ienabledMessage = cursor.getColumnIndex("enabledMessage");
            if (ienabledMessage >= 0 && !cursor.isNull(ienabledMessage)) row.enabledMessage = cursor.getInt(ienabledMessage);
            int ienabledCoupon = cursor.getColumnIndex("enabledCoupon");
            if (ienabledCoupon >= 0 && !cursor.isNull(ienabledCoupon)) row.enabledCoupon = cursor.getInt(ienabledCoupon);
            int iimageBackgroundColor = cursor.getColumnIndex("imageBackgroundColor");
            if (iimageBackgroundColor >= 0 && !cursor.isNull(iimageBackgroundColor)) row.imageBackgroundColor = cursor.getLong(iimageBackgroundColor);
            int iimagePrimaryColor = cursor.getColumnIndex("imagePrimaryColor");
            if (iimagePrimaryColor >= 0 && !cursor.isNull(iimagePrimaryColor)) row.imagePrimaryColor = cursor.getLong(iimagePrimaryColor);
            int iimageSecondaryColor = cursor.getColumnIndex("imageSecondaryColor");
            if (iimageSecondaryColor >= 0 && !cursor.isNull(iimageSecondaryColor)) row.imageSecondaryColor = cursor.getLong(iimageSecondaryColor);
            int iimageDetailColor = cursor.getColumnIndex("imageDetailColor");
            if (iimageDetailColor >= 0 && !cursor.isNull(iimageDetailColor)) row.imageDetailColor = cursor.getLong(iimageDetailColor);
            int iuseShopTerminal = cursor.getColumnIndex("useShopTerminal");
            if (iuseShopTerminal >= 0 && !cursor.isNull(iuseShopTerminal)) row.useShopTerminal = cursor.getInt(iuseShopTerminal);
            int iuseBeacon = cursor.getColumnIndex("useBeacon");
            if (iuseBeacon >= 0 && !cursor.isNull(iuseBeacon)) row.useBeacon = cursor.getInt(iuseBeacon);
            int igroupImageUrl = cursor.getColumnIndex("groupImageUrl");
            if (igroupImageUrl >= 0 && !cursor.isNull(igroupImageUrl)) row.groupImageUrl = cursor.getString(igroupImageUrl);
            int iserviceStatus = cursor.getColumnIndex("serviceStatus");
            if (iserviceStatus >= 0 && !cursor.isNull(iserviceStatus)) row.serviceStatus = cursor.getString(iserviceStatus);
            int iserviceDeleteDate = cursor.getColumnIndex("serviceDeleteDate");
            if (iserviceDeleteDate >= 0 && !cursor.isNull(iserviceDeleteDate)) row.serviceDeleteDate = cursor.getString(iserviceDeleteDate);
            int ioutsideSpQueryUrl = cursor.getColumnIndex("outsideSpQueryUrl");
            if (ioutsideSpQueryUrl >= 0 && !cursor.isNull(ioutsideSpQueryUrl)) row.outsideSpQueryUrl = cursor.getString(ioutsideSpQueryUrl);
            int ioutsideSpDispName = cursor.getColumnIndex("outsideSpDispName");
            if (ioutsideSpDispName >= 0 && !cursor.isNull(ioutsideSpDispName)) row.outsideSpDispName = cursor.getString(ioutsideSpDispName);
            int ioutsideSpDispType = cursor.getColumnIndex("outsideSpDispType");
            if (ioutsideSpDispType >= 0 && !cursor.isNull(ioutsideSpDispType)) row.outsideSpDispType = cursor.getString(ioutsideSpDispType);
            int iissued = cursor.getColumnIndex("issued");
            if (iissued >= 0 && !cursor.isNull(iissued)) row.issued = cursor.getInt(iissued);
            int iupdated = cursor.getColumnIndex("updated");
            if (iupdated >= 0 && !cursor.isNull(iupdated)) row.updated = cursor.getInt(iupdated);
            int iavailable = cursor.getColumnIndex("available");
            if (iavailable >= 0 && !cursor.isNull(iavailable)) row.available = cursor.getInt(iavailable);
            int iwebContentsUrl = cursor.getColumnIndex("webContentsUrl");
            if (iwebContentsUrl >= 0 && !cursor.isNull(iwebContentsUrl)) row.webContentsUrl = cursor.getString(iwebContentsUrl);
        return row;
    }

    /**
     * Returns an empty list because this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs one UPDATE or DELETE in its own transaction and returns the number of rows it changed,
     * 0 when the WHERE clause matches none.
     */
    private int executeUpdate(final String sql, final Object... args) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // throws if it is.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        // Arguments fill the placeholders in order from 1. A Number is bound as a long and
        // anything else, null included, as NULL, so only numeric arguments reach the statement as
        // values.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Number) {
                _stmt.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                _stmt.bindNull(i + 1);
            }
        }
        // The transaction starts after binding. endTransaction in finally commits when
        // setTransactionSuccessful ran, and rolls back if executeUpdateDelete threw.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Takes a pooled query sized to the argument count and binds every argument as a long. Each
     * argument must be a non-null Number, or the cast or unboxing throws. The caller owns the
     * result and must release it.
     */
    private static RoomSQLiteQuery acquire(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // For example, an int 12 and a long 5000 are both bound through bindLong, as 12 and
            // 5000.
            _statement.bindLong(i + 1, ((Number) args[i]).longValue());
        }
        return _statement;
    }

    /**
     * Reads every row into Documents. The finally block closes the cursor and releases the
     * statement even on error, so a statement handed in here is spent afterwards.
     */
    private List<Document> queryShops(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized by getCount up front; an empty result gives an empty list, never null.
            final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readShop(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns only the first row, or null when the query finds none; queryShops releases the
     * statement.
     */
    private Document queryShop(final String sql, final Object... args) {
        __db.assertNotSuspendingTransaction();
        final List<Document> _rows = queryShops(acquire(sql, args));
        return _rows.isEmpty() ? null : _rows.get(0);
    }

    /** The first column of the first row, or null when there is no row or the value is NULL. */
    private Long queryLong(final String sql, final Object... args) {
        __db.assertNotSuspendingTransaction();
        final RoomSQLiteQuery _statement = acquire(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The moveToFirst check returns null for an empty result instead of reading past the
            // end. COUNT(*) always gives one row, so for a count only a NULL could give null.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like queryLong but reads the first column as text; null for no row or a NULL value.
     */
    private String queryString(final String sql, final Object... args) {
        __db.assertNotSuspendingTransaction();
        final RoomSQLiteQuery _statement = acquire(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds the pair from columns 0 and 1 of the first row, or returns null when no row matches;
     * unlike queryLong it does not check those columns for NULL.
     */
    private ShopNameAndThumbnailUrl queryNameAndThumbnail(final String sql, final Object... args) {
        __db.assertNotSuspendingTransaction();
        final RoomSQLiteQuery _statement = acquire(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? new ShopNameAndThumbnailUrl(_cursor.getString(0), _cursor.getString(1)) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The statement is bound once here and reused by every re-query. It is released only in
     * finalize, once the callable is collected, so it lives as long as the LiveData.
     */
    private LiveData<List<Document>> observeShops(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        // createLiveData re-runs call whenever the shop table is invalidated while the LiveData is
        // observed; false means call does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"shop"}, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readShop(_cursor));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement must survive for the next
                    // re-query.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insert(final Document serial) {
        // Writes one row in its own transaction; through OR REPLACE, a row with the same _id is
        // overwritten whole, unsent marks included.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDocument.insert(serial);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Document status) {
        // Rewrites the row whose _id equals the entity's id and leaves the four synced flags and
        // their unsent marks as stored. The affected count from handle is dropped, so the caller
        // cannot tell whether a row matched.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDocument.handle(status);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Name and thumbnail of the card of this shop. */
    @Override
    public ShopNameAndThumbnailUrl getLiveRate(final int serialId) {
        // LIMIT 1 has no ORDER BY, so when several rows share a cardId the row returned is
        // whichever one SQLite reads first; the same holds for the other cardId-only lookups. Null
        // when no row matches.
        return queryNameAndThumbnail("SELECT name, thumbnailUrl FROM shop WHERE cardId = ? LIMIT 1", serialId);
    }

    /** Row id of the shop's card. */
    @Override
    public Long getRateId(final int status) {
        // Null when no row has this cardId.
        return queryLong("SELECT _id FROM shop WHERE cardId = ? LIMIT 1", status);
    }

    /** The card with this shopCardSerialId. */
    @Override
    public Document getByRange(final long status) {
        // Null when no row has this serial.
        return queryShop("SELECT * FROM shop WHERE shopCardSerialId = ? LIMIT 1", status);
    }

    /** Name of the shop's card. */
    @Override
    public String getCodeName(final int status) {
        // Null when there is no row or the name is NULL.
        return queryString("SELECT name FROM shop WHERE cardId = ? LIMIT 1", status);
    }

    /** shopCardSerialId of the card of this type and shop; 0 when there is none. */
    @Override
    public long getLongValue(final int status, final int serialId) {
        final Long _value = queryLong("SELECT shopCardSerialId FROM shop WHERE cardType = ? AND cardId = ? LIMIT 1", status, serialId);
        // A missing row maps to 0, so callers cannot tell it apart from a stored serial of 0.
        return _value == null ? 0 : _value;
    }

    /** The user's own rating of the shop (myRate). */
    @Override
    public Integer getRateMode(final int status) {
        final Long _value = queryLong("SELECT myRate FROM shop WHERE cardId = ? LIMIT 1", status);
        // Unlike getLongValue, this keeps null for a missing row or a NULL myRate; otherwise the
        // long is narrowed to int.
        return _value == null ? null : _value.intValue();
    }

    /** Row id of one card, by shop and serial. */
    @Override
    public Long findIdByType(final int serialId, final long status) {
        // Null when no row matches both keys.
        return queryLong("SELECT _id FROM shop WHERE cardId = ? AND shopCardSerialId = ? LIMIT 1", serialId, status);
    }

    @Override
    public Document getDetail(final int status) {
        // Same query as getHistoryLive(int): the first row with this cardId, or null when there is
        // none.
        return queryShop("SELECT * FROM shop WHERE cardId = ? LIMIT 1", status);
    }

    /** Number of cards with this shop and serial. */
    @Override
    public int countByType(final int rateId, final long rateId2) {
        // COUNT(*) always yields one row, so the result is 0 or more; for example, 1 once the card
        // is stored.
        final Long _value = queryLong("SELECT COUNT(*) FROM shop WHERE cardId = ? AND shopCardSerialId = ?", rateId, rateId2);
        return _value == null ? 0 : _value.intValue();
    }

    /** Barcode of the card of this type and shop. */
    @Override
    public String formatCode(final int status, final int statusRate) {
        // Null when there is no such card or its barcode is NULL.
        return queryString("SELECT barcode FROM shop WHERE cardType = ? AND cardId = ? LIMIT 1", status, statusRate);
    }

    /** stampSerialId of the shop's card; 0 when there is none. */
    @Override
    public long getLongByType(final int statusRate) {
        // 0 covers both a missing row and a NULL stampSerialId.
        final Long _value = queryLong("SELECT stampSerialId FROM shop WHERE cardId = ? LIMIT 1", statusRate);
        return _value == null ? 0 : _value;
    }

    /** The shop's cards, as a LiveData of a list. */
    @Override
    public LiveData getLiveByStatus(final int countryRates) {
        // Emits the current list when observed and a new list after each change to the shop table;
        // the list is empty when the shop has no card.
        return observeShops("SELECT * FROM shop WHERE cardId = ?", countryRates);
    }

    /** Every card, favourites first, then by reading of the name. */
    @Override
    public LiveData getLiveAll() {
        // bookmarkFlag DESC puts flag 1 before 0, and ties sort by nameFuriganaSearch ascending,
        // so a bookmarked card named B comes before an unbookmarked card named A.
        return observeShops("SELECT * FROM shop ORDER BY bookmarkFlag DESC, nameFuriganaSearch ASC");
    }

    @Override
    public Document getReceiveHistory(final long historyId) {
        // Looks the card up by its row _id; null when absent.
        return queryShop("SELECT * FROM shop WHERE _id = ? LIMIT 1", historyId);
    }

    /** Sets the favourite (bookmark) flag and marks it unsent with sendId. */
    @Override
    public int countByCodes(final int statusType, final long statusType2, final int statusTypeId, final long serialId) {
        // The placeholders are filled in a different order from the parameters: the flag
        // (statusTypeId) and sendId (serialId) go to SET, then cardId (statusType) and
        // shopCardSerialId (statusType2) to WHERE. For example, countByCodes(12, 5000, 1, 7) sets
        // bookmarkFlag 1 and mark 7 on card 12/5000. countByTypeAndFlag then leaves the flag alone
        // until getRateStatus clears the mark with 7.
        return executeUpdate("UPDATE shop SET bookmarkFlag = ?, bookmarkFlagNotSent = ? WHERE cardId = ? AND shopCardSerialId = ?", statusTypeId, serialId, statusType, statusType2);
    }

    /** The cards of these shops, as the rows every card shares. */
    @Override
    public LiveData getLiveByIds(final List<Integer> ids) {
        // Adds one ? per id inside IN (...); three ids give IN (?,?,?), bound in list order.
        final StringBuilder _sb = StringUtil.newStringBuilder();
        // ownerType is the constant 0 for every row this query returns.
        _sb.append("SELECT cardType, cardId, shopCardSerialId, 0 AS ownerType, name, thumbnailUrl FROM shop WHERE cardId IN (");
        StringUtil.appendPlaceholders(_sb, ids.size());
        _sb.append(")");
        // Every id must be non-null, because acquire binds each one as a long.
        final RoomSQLiteQuery _statement = acquire(_sb.toString(), ids.toArray());
        return __db.getInvalidationTracker().createLiveData(new String[] {"shop"}, false, new Callable<List<CardBase>>() {
            @Override
            public List<CardBase> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<CardBase> _result = new ArrayList<CardBase>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column positions 0 to 5 follow the SELECT list. name and thumbnailUrl
                        // are checked for NULL; the other four are read as numbers.
                        _result.add(new CardBase(_cursor.getInt(0), _cursor.getInt(1), _cursor.getLong(2), _cursor.getInt(3),
                                _cursor.isNull(4) ? null : _cursor.getString(4), _cursor.isNull(5) ? null : _cursor.getString(5)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the shared statement only once the LiveData's callable is collected, as
                // in observeShops.
                _statement.release();
            }
        });
    }

    /** Deletes one card, by shop and serial. */
    @Override
    public int countById(final int typeId, final long currencyId) {
        // Returns the number of rows deleted, 0 when the card is absent.
        return executeUpdate("DELETE FROM shop WHERE cardId = ? AND shopCardSerialId = ?", typeId, currencyId);
    }

    /** Sets the location-notify flag and marks it unsent with sendId. */
    @Override
    public int countByStatus(final int statusType, final long statusTypeId, final int currencyId, final long serialId) {
        // The same reordering as countByCodes: the flag (currencyId) and sendId (serialId) go to
        // SET, then cardId (statusType) and shopCardSerialId (statusTypeId) to WHERE.
        return executeUpdate("UPDATE shop SET locationNotify = ?, locationNotifyNotSent = ? WHERE cardId = ? AND shopCardSerialId = ?", currencyId, serialId, statusType, statusTypeId);
    }

    @Override
    public Document getHistoryLive(final int statusTypeId) {
        // The first row with this cardId, or null when there is none.
        return queryShop("SELECT * FROM shop WHERE cardId = ? LIMIT 1", statusTypeId);
    }

    /** Writes the server's read flag unless a local read flag waits to be sent. */
    @Override
    public int countByTypeAndStatus(final int statusType, final long statusType2, final int statusTypeId) {
        // Returns 0 both when the card is absent and when a local change is pending; for example,
        // alreadyReadFlagNotSent 7 blocks the write until the mark is back to 0.
        return executeUpdate("UPDATE shop SET alreadyReadFlag = ? WHERE cardId = ? AND shopCardSerialId = ? AND alreadyReadFlagNotSent = 0", statusTypeId, statusType, statusType2);
    }

    /** Writes the server's bookmark flag unless a local one waits to be sent. */
    @Override
    public int countByTypeAndFlag(final int statusType, final long statusType2, final int countryRate) {
        // The flag value comes first in the arguments because its placeholder precedes the WHERE
        // keys.
        return executeUpdate("UPDATE shop SET bookmarkFlag = ? WHERE cardId = ? AND shopCardSerialId = ? AND bookmarkFlagNotSent = 0", countryRate, statusType, statusType2);
    }

    /** stampSerialId of one card, by shop and serial. */
    @Override
    public Long findIdByTypeSerial(final int cardId, final long cardId2) {
        // Null when no row matches or its stampSerialId is NULL.
        return queryLong("SELECT stampSerialId FROM shop WHERE cardId = ? AND shopCardSerialId = ? LIMIT 1", cardId, cardId2);
    }

    @Override
    public Document getByTypeAndSerial(final int serialId, final long id) {
        // Null when no row matches both cardId and shopCardSerialId.
        return queryShop("SELECT * FROM shop WHERE cardId = ? AND shopCardSerialId = ? LIMIT 1", serialId, id);
    }

    /** The card with this serial and stamp serial. */
    @Override
    public Document getByIds(final long id, final long otherId) {
        // Null when no row matches both serials.
        return queryShop("SELECT * FROM shop WHERE shopCardSerialId = ? AND stampSerialId = ? LIMIT 1", id, otherId);
    }

    @Override
    public List listAll() {
        __db.assertNotSuspendingTransaction();
        // Every row in no set order; an empty table gives an empty list.
        return queryShops(acquire("SELECT * FROM shop"));
    }

    /** Writes the server's push-notify flag unless a local one waits to be sent. */
    @Override
    public int countByCode(final int status, final long statusType, final int currencyId) {
        // Returns 0 when the card is absent or pushNotifyNotSent holds a pending sendId.
        return executeUpdate("UPDATE shop SET pushNotify = ? WHERE cardId = ? AND shopCardSerialId = ? AND pushNotifyNotSent = 0", currencyId, status, statusType);
    }

    /** Name and thumbnail of the card of this type and shop. */
    @Override
    public ShopNameAndThumbnailUrl getHistoryLive(final int statusType, final int statusType2) {
        // This overload takes cardType and cardId and returns only the name and thumbnail, not a
        // whole Document; null when no row matches.
        return queryNameAndThumbnail("SELECT name, thumbnailUrl FROM shop WHERE cardType = ? AND cardId = ? LIMIT 1", statusType, statusType2);
    }

    /** Sets the push-notify flag and marks it unsent with sendId. */
    @Override
    public int countByTypeSerial(final int statusType, final long statusType2, final int status, final long statusType3) {
        // The new flag and its sendId come first, then cardId and shopCardSerialId, so the call
        // order differs from the parameter order.
        return executeUpdate("UPDATE shop SET pushNotify = ?, pushNotifyNotSent = ? WHERE cardId = ? AND shopCardSerialId = ?", status, statusType3, statusType, statusType2);
    }

    /** Writes the server's location-notify flag unless a local one waits to be sent. */
    @Override
    public int countByFlag(final int serialId, final long status, final int status2) {
        // The flag value leads the arguments; the row is skipped while locationNotifyNotSent is
        // non-zero.
        return executeUpdate("UPDATE shop SET locationNotify = ? WHERE cardId = ? AND shopCardSerialId = ? AND locationNotifyNotSent = 0", status2, serialId, status);
    }

    /** Clears the unsent mark of the favourite flag if it is still the one set with sendId. */
    @Override
    public int getRateStatus(final int status, final long serialId, final long currencyCode) {
        // Suppose mark 7 is set and the user changes the flag again with sendId 8. The reply for 7
        // then calls this with 7, matches no row and returns 0, so the newer change keeps its mark
        // until 8 is cleared.
        return executeUpdate("UPDATE shop SET bookmarkFlagNotSent = 0 WHERE cardId = ? AND shopCardSerialId = ? AND bookmarkFlagNotSent = ?", status, serialId, currencyCode);
    }

    /** Clears the unsent mark of the location-notify flag if it is still the one set with sendId. */
    @Override
    public int countByRange(final int status, final long serialId, final long currencyCode) {
        // Works like getRateStatus: a mark overwritten by a later sendId is not cleared, and the
        // call returns 0.
        return executeUpdate("UPDATE shop SET locationNotifyNotSent = 0 WHERE cardId = ? AND shopCardSerialId = ? AND locationNotifyNotSent = ?", status, serialId, currencyCode);
    }

    /** Clears the unsent mark of the push-notify flag if it is still the one set with sendId. */
    @Override
    public int countByTypeAndCode(final int currencyCode, final long serialId, final long counter) {
        // Works like getRateStatus: a mark overwritten by a later sendId is not cleared, and the
        // call returns 0.
        return executeUpdate("UPDATE shop SET pushNotifyNotSent = 0 WHERE cardId = ? AND shopCardSerialId = ? AND pushNotifyNotSent = ?", currencyCode, serialId, counter);
    }

    /** Number of cards with this serial. */
    @Override
    public int count(final long id) {
        // Counts across every cardId; COUNT(*) always gives a row, so the result is 0 or more.
        final Long _value = queryLong("SELECT COUNT(*) FROM shop WHERE shopCardSerialId = ?", id);
        return _value == null ? 0 : _value.intValue();
    }

    @Override
    public LiveData getLiveCount() {
        // The query has no arguments, so the statement is taken with 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM shop", 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"shop"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) yields one row; the 0 fallback only covers a cursor with no row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement lives as long as this LiveData and is released when the callable
                // is collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData getLiveByType(final int existingId) {
        // Observes every card of this cardType and re-queries on each change to the shop table.
        return observeShops("SELECT * FROM shop WHERE cardType = ?", existingId);
    }

    /** cardId of the card with this serial; 0 when there is none. */
    @Override
    public int findShopId(final long serialId) {
        // 0 when no card has this serial, so a missing card cannot be told apart from a cardId of
        // 0.
        final Long _value = queryLong("SELECT cardId FROM shop WHERE shopCardSerialId = ? LIMIT 1", serialId);
        return _value == null ? 0 : _value.intValue();
    }

    /** The held card of this shop as the beacon notice shows it: its name and its stamp card's type; null when not held. */
    @Override
    public ShopBeaconNotifier.Companion.CachedCard findByCardId(final int cardId) {
        __db.assertNotSuspendingTransaction();
        // The LEFT JOIN keeps the shop row when no stamp row matches its stampSerialId; stampType
        // is then NULL.
        final RoomSQLiteQuery _statement = acquire("SELECT shop.name, stamp.stampType FROM shop LEFT JOIN stamp ON stamp.stampSerialId = shop.stampSerialId WHERE shop.cardId = ? LIMIT 1", cardId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Null when no shop row has this cardId.
            if (!_cursor.moveToFirst()) return null;
            final ShopBeaconNotifier.Companion.CachedCard _card = new ShopBeaconNotifier.Companion.CachedCard();
            _card.setTitle(_cursor.getString(0));
            // A NULL stampType, as from a card with no matching stamp row, becomes type 0.
            _card.setType(_cursor.isNull(1) ? 0 : _cursor.getInt(1));
            return _card;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
