/*
 * Turns library exceptions and ad failures into an error value that carries a type, a numeric
 * code, a format argument and a server message, and resolves it to user-facing text. Factories and
 * fromException build instances through two constructors that each send selected types to
 * Crashlytics. getMessage picks a string resource through getMessageResId and formats it according
 * to the type. Server errors are keyed by reason code in reasonMessages, with a general fallback
 * for codes not in the table. Instances can be passed as a Parcelable, and rebuilding one from a
 * Parcel does not report again.
 */
package jp.lanlebex.jiriri;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.MatchingVersionError;
import app.api.NoServiceIdError;
import app.api.ServerResponseError;
import app.api.ServiceUnavailableError;
import app.api.IncompleteResult;
import app.api.RecordedErrorResult;
import app.api.ErrorResponseException;
import app.api.SstException;
import app.api.InvalidResponseException;
import app.api.ApiError;
import app.api.ServerError;
import app.api.AuthError;
import app.api.CrashReportingError;
import app.api.NetworkError;
import app.api.TimeoutException;
import app.api.ServerException;
import app.api.ParseException2;
import app.api.NetworkException;
import app.api.MatchingContentError;
import app.api.MatchingRejectedError;
import app.api.MatchingUploadError;
import app.api.StreamException;
import app.api.InvalidOpenAppResult;

import app.logging.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * Immutable once built: all four fields are final and only the constructors assign them.
 */
public class ZErr implements Parcelable, Serializable{
    /**
     * Declaration order matters: writeToParcel stores the ordinal and the Parcel constructor
     * indexes values() with it, so reordering or inserting constants changes which type a stored
     * number decodes to.
     */
    public enum ErrorType implements Serializable{
        ERR_UNKNOWN,
        ERR_CANNOT_OPEN_AUDIO,
        ERR_CANNOT_CONNECT_NETWORK,
        ERR_CANNOT_CONNECT_SERVER,
        ERR_CANNOT_CONNECT_SERVER_RAKUTEN_SDK,
        ERR_INVALID_SERVER_DATA,
        ERR_SERVER_ERROR,
        ERR_INTERNAL,
        ERR_FREEZE_OPENSL,
        ERR_MATCHING_DISCONNECT,
        ERR_MATCHING_VERSION_MISMATCH,
        ERR_MATCHING_REJECTED,
        ERR_MATCHING_CONNECTION,
        ERR_MATCHING_INVALID_CONTENT,
        ERR_MATCHING_UPLOAD_FAILED,
        ERR_MATCHING_CANNOT_READ_INPUTSTREAM,
        ERR_MATCHING_DOWNLOAD_REJECTED_BY_USER,
        ERR_MATCHING_DOWNLOAD_STORAGE_ERROR,
        ERR_NO_SERVICE_ID,
        ERR_INVALID_SERVICE_INFO,
        ERR_SERVICE_NOT_AVAILABLE,
        ERR_UNSUPPORTED_FORMAT,         // クライアントが未対応のフォーマット
        ERR_NOT_PITTOUCH_SOUND,         // 受信対象とすべきピッタッチ音源でない
        ERR_SOUND_INCOMPLETE,           // 完結した音源でない
        ERR_TRANSFER_NOT_CONFIRMED,     // 送信したポイントを受け取っていない
        ERR_UNSUPPORTED_FEATURE_CARD,   // まだ対応していないカードゾーン
        ERR_CANNOT_READ_IMAGE_FOR_UPLOAD,    // アップロード用のイメージを読み込めない
        ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED, // クーポンデータが古いので最新化しました
        ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED , //ポイントデータが古いので最新化しました
        ERR_AD_DISP_FAILED,     // 広告がロードに失敗した
        ERR_PANGLE_AD_DISP_FAILED,
        ERR_LINE_AD_DISP_FAILED,
        ERR_APP_UPDATE_REQUIRED, // アプリ更新をさせる
        ERR_SHORT_URL_INVALID,
    }

    /**
     * Maps a server reason code to the string resource shown for it. Codes come in bands (0–27,
     * 101–127, 201–213, 501–513, 601–604, 700–703, 800–803, 5101–5110, 5501–5504), and gaps such
     * as 126 or 504 fall through to the general server message in getMessageResId. As a raw
     * HashMap, it stores boxed Integer keys and values.
     */
    public static final HashMap reasonMessages;
    static {
        reasonMessages=new HashMap();
        reasonMessages.put(0,   R.string.error_server_REASON_INVALID_JSON);
        reasonMessages.put(1,   R.string.error_server_REASON_INVALID_PARAM);
        reasonMessages.put(2,   R.string.error_server_REASON_INVALID_OS_TYPE);
        reasonMessages.put(3,   R.string.error_server_REASON_USER_NOT_FOUND);
        reasonMessages.put(4,   R.string.error_server_REASON_INVALID_TOKEN);
        reasonMessages.put(5,   R.string.error_server_REASON_TOKEN_NOT_FIXED);
        reasonMessages.put(6,   R.string.error_server_REASON_TOKEN_ALREADY_FIXED);
        reasonMessages.put(7,   R.string.error_server_SST_QUERY_DECODE_ERROR);
        reasonMessages.put(8,   R.string.error_server_REASON_BACKUP_DISABLED);
        reasonMessages.put(9,   R.string.error_server_REASON_SYS_ERR);
        reasonMessages.put(10,  R.string.error_server_REASON_TERMINAL_MISMATCH);
        reasonMessages.put(11,  R.string.error_server_REASON_DOUBLE_TOUCH);
        reasonMessages.put(12,  R.string.error_server_REASON_REISSUE_DISABLED);
        reasonMessages.put(13,  R.string.error_server_REASON_DUAL_ISSUE_DISABLED);
        reasonMessages.put(14,  R.string.error_server_REASON_DIFFERENT_OWNER);
        reasonMessages.put(15,  R.string.error_server_REASON_INVALID_HASH_KEY);
        reasonMessages.put(16,  R.string.error_server_REASON_TRANSFER_DISABLED);
        reasonMessages.put(17,  R.string.error_server_REASON_APP_ID_NOT_PERMITTED);
        reasonMessages.put(18,  R.string.error_server_REASON_FILE_TRANSTER_TIMEOUT);
        reasonMessages.put(19,  R.string.error_server_REASON_TRANSFER_USER_SAME);
        reasonMessages.put(20,  R.string.error_server_REASON_TERMINAL_FORBID_COUPON);
        reasonMessages.put(21,  R.string.error_server_REASON_TERMINAL_INVALID);
        reasonMessages.put(22,  R.string.error_server_REASON_DB_DEADLOCK);
        reasonMessages.put(23,  R.string.error_server_REASON_SHOP_NOT_ASSIGNED);
        reasonMessages.put(24,  R.string.error_server_REASON_POINT_FUNCTION_MISMATCH);
        reasonMessages.put(25,  R.string.error_server_REASON_TERMINAL_DOESNT_SUPPORT_PLATINUM_UPGRADE);
        reasonMessages.put(26,  R.string.error_server_REASON_NEED_CLIENT_UPDATE);
        reasonMessages.put(27,  R.string.error_server_REASON_DIFF_CLIENT_AND_SERVER);


        reasonMessages.put(101, R.string.error_server_REASON_SHOP_CARD_INVALID);
        reasonMessages.put(102, R.string.error_server_REASON_USER_SHOP_CARD_INVALID);
        reasonMessages.put(103, R.string.error_server_REASON_CARD_ISSUE_COUNT_LIMIT);
        reasonMessages.put(104, R.string.error_server_REASON_SHOP_CARD_NOT_FOUND);
        reasonMessages.put(105, R.string.error_server_REASON_MEMO_NOT_FOUND);
        reasonMessages.put(106, R.string.error_server_REASON_STAMP_NOT_FOUND);
        reasonMessages.put(107, R.string.error_server_REASON_SAME_SHOP_CARD_ALREADY_EXISTS);
        reasonMessages.put(108, R.string.error_server_REASON_SHOP_CARD_MESSAGE_NOT_FOUND);
        reasonMessages.put(109, R.string.error_server_REASON_SHOP_CARD_SERVICE_TERM_EXPIRED);
        reasonMessages.put(110, R.string.error_server_REASON_USER_SHOP_CARD_NOT_FOUND);
        reasonMessages.put(111, R.string.error_server_REASON_SHOP_CARD_CANNOT_DELETE);
        reasonMessages.put(112, R.string.error_server_REASON_CANCEL_NO_HISTORY);
        reasonMessages.put(113, R.string.error_server_REASON_CANCEL_ISSUE_ALREADY);
        reasonMessages.put(114, R.string.error_server_REASON_CANCEL_ISSUE_TERMINAL_MISMATCH);
        reasonMessages.put(115, R.string.error_server_REASON_CANCEL_ISSUE_PERIOD_OVER );
        reasonMessages.put(116, R.string.error_server_REASON_CANCEL_ISSUE_AFTER_ISSUE);
        reasonMessages.put(117, R.string.error_server_REASON_CANNOT_USE_POINT);
        reasonMessages.put(118, R.string.error_server_REASON_POINT_UNDER_MIN);
        reasonMessages.put(119, R.string.error_server_REASON_POINT_OVER_MAX);
        reasonMessages.put(120, R.string.error_server_REASON_NOT_ENOUGH_POINT);
        reasonMessages.put(121, R.string.error_server_REASON_CANCEL_USE_ALREADY);
        reasonMessages.put(122, R.string.error_server_REASON_CANCEL_USE_TERMINAL_MISMATCH);
        reasonMessages.put(123, R.string.error_server_REASON_CANCEL_USE_PERIOD_OVER);
        reasonMessages.put(124, R.string.error_server_REASON_CANCEL_USE_AFTER_ISSUE);
        reasonMessages.put(125, R.string.error_server_REASON_POINT_TERMINAL_MISMATCH);
        reasonMessages.put(127, R.string.error_server_REASON_LIMIT_ISSUE_STAMP_COUPON);

        reasonMessages.put(201, R.string.error_server_REASON_COUPON_INVALID);
        reasonMessages.put(202, R.string.error_server_REASON_USER_COUPON_INVALID);
        reasonMessages.put(203, R.string.error_server_REASON_ISSUE_COUNT_LIMIT);
        reasonMessages.put(204, R.string.error_server_REASON_COUPON_NOT_FOUND);
        reasonMessages.put(205, R.string.error_server_REASON_USING_COUNT_LIMIT);
        reasonMessages.put(206, R.string.error_server_REASON_OUT_OF_ISSUE_TERM);
        reasonMessages.put(207, R.string.error_server_REASON_OUT_OF_USING_TERM);
        reasonMessages.put(208, R.string.error_server_REASON_ALREADY_FIXED);
        reasonMessages.put(209, R.string.error_server_REASON_INVALID_COUPON_TYPE);
        reasonMessages.put(210, R.string.error_server_REASON_POINT_SHORTAGE);
        reasonMessages.put(211, R.string.error_server_REASON_SAME_PROVIDER_CARD_NOT_FOUND);
        reasonMessages.put(212, R.string.error_server_REASON_USER_COUPON_NOT_FOUND);
        reasonMessages.put(213, R.string.error_server_REASON_SHOP_CARD_COUPON_MISMATCH);

        reasonMessages.put(501, R.string.error_server_REASON_MAIL_ADDRESS_FORMAT);
        reasonMessages.put(502, R.string.error_server_REASON_MAIL_ADDRESS_DUPLICATED_BY_UPDATE);
        reasonMessages.put(503, R.string.error_server_REASON_MAIL_ADDRESS_ALREADY_REGISTERED_BY_UPDATE);
        reasonMessages.put(505, R.string.error_server_REASON_INVALID_PARAMETER_BY_CHANGE_USER);
        reasonMessages.put(506, R.string.error_server_REASON_RESOTRE_DISABLED_BY_CHANGE_USER);
        reasonMessages.put(507, R.string.error_server_REASON_SAME_USER_BY_CHANGE_USER);
        reasonMessages.put(508, R.string.error_server_REASON_USER_NAME_EXISTS);
        reasonMessages.put(509, R.string.error_server_REASON_SOCIAL_CONNECT_ALREADY_EXIST_WITH_SAME_SSTUSERID);
        reasonMessages.put(510, R.string.error_server_REASON_SOCIAL_CONNECT_ALREADY_EXIST_BY_ANOTHER_SSTUSERID);
        reasonMessages.put(511, R.string.error_server_REASON_SOCIAL_SERVER_ERROR_RETRY_LATER);
        reasonMessages.put(512, R.string.error_server_REASON_SOCIAL_SERVER_ERROR_RETRY_SOON);
        reasonMessages.put(513, R.string.error_server_REASON_SOCIAL_NO_ACCOUNT);

        reasonMessages.put(601, R.string.error_server_REASON_NOT_EXIST_USER_CARD_ERROR);
        reasonMessages.put(602, R.string.error_server_REASON_INVALID_CONTENTS);
        reasonMessages.put(603, R.string.error_server_REASON_CREATE_TOKEN_ERROR);
        reasonMessages.put(604, R.string.error_server_REASON_INVALID_SST_USER_ID);
        reasonMessages.put(700, R.string.error_server_REASON_LOTTERY_INVALID);
        reasonMessages.put(701, R.string.error_server_REASON_LOTTERY_BEFORE_START);
        reasonMessages.put(702, R.string.error_server_REASON_LOTTERY_LOTTERY_END);
        reasonMessages.put(703, R.string.error_server_REASON_LOTTERY_ALREADY_DRAW);

        reasonMessages.put(800, R.string.error_server_REASON_SURVEY_INVALID);
        reasonMessages.put(801, R.string.error_server_REASON_SURVEY_ALREADY_ANSWERED);
        reasonMessages.put(802, R.string.error_server_REASON_SURVEY_ANSWER_WINDOW);
        reasonMessages.put(803, R.string.error_server_REASON_SURVEY_QR_REQUIRED);

        reasonMessages.put(5101, R.string.error_server_REASON_MY_CARD_INVALID);
        reasonMessages.put(5102, R.string.error_server_REASON_USER_MY_CARD_INVALID);
        reasonMessages.put(5104, R.string.error_server_REASON_MY_CARD_NOT_FOUND);
        reasonMessages.put(5110, R.string.error_server_REASON_USER_MY_CARD_NOT_FOUND);

        reasonMessages.put(5501, R.string.error_server_REASON_SETUP_NOT_FOUND);
        reasonMessages.put(5502, R.string.error_server_REASON_REVISION_UNMATCH);
        reasonMessages.put(5503, R.string.error_server_REASON_SETUP_OWNER_UNMATCH);
        reasonMessages.put(5504, R.string.error_server_REASON_SETUP_CONTENTS_INVALID);
    }

    /**
     * Decides which branch getMessage and getMessageResId take, and whether construction reports
     * to Crashlytics.
     */
    final ErrorType type;
    /**
     * Holds the server reason code for ERR_SERVER_ERROR and the ad error code for the ad types; it
     * is 0 otherwise.
     */
    final int code;
    /**
     * Supplies the format argument for server errors that have no response message. For
     * pangleAdDispFailed it holds the passed message, which getMessage does not read; otherwise it
     * is empty.
     */
    final String formatArg;   //引数用
    /**
     * Server-supplied text; when it is non-empty, getMessage shows it in place of the resource.
     */
    final String message;

    /**
     * Used for types that carry no code or text. Reporting happens here, so each factory call can
     * produce a Crashlytics record.
     */
    private ZErr(ErrorType _t) {
        type= _t;
        code=0;
        formatArg = "";
        message = "";
        reportToCrashlytics();
    }

    private ZErr(ErrorType _t, int _code, String _formatArg, String _message) {
        type= _t;
        code= _code;
        formatArg = _formatArg;
        message = _message;
        // Must run after all fields are assigned, because reportToCrashlytics switches on type.
        reportToCrashlytics();
    }

    /**
     * Sets code to 0, so an ERR_SERVER_ERROR built this way looks up reason 0 and is formatted
     * with an empty argument.
     */
    public static ZErr fromType(ErrorType _t){
        return new ZErr(_t);
    }

    public static ZErr adDispFailed(int _code){
        return new ZErr(ErrorType.ERR_AD_DISP_FAILED, _code, "", "");
    }

    public static ZErr lineAdDispFailed(int _code){
        return new ZErr(ErrorType.ERR_LINE_AD_DISP_FAILED, _code, "", "");
    }

    public static ZErr pangleAdDispFailed(int _code, String message){
        // Makes the code non-negative, so -4 is stored as 4. Integer.MIN_VALUE stays negative
        // because its absolute value overflows int.
        return new ZErr(ErrorType.ERR_PANGLE_AD_DISP_FAILED, Math.abs(_code), message, "");
    }

    // SstException→ZErr型
    public static ZErr fromException(SstException _e){
        // Null input yields null rather than an error value, so callers must check the result
        // before calling getMessage.
        if(_e==null)return null;
        ZErr err;
        // Branches are tested top to bottom and the first matching instanceof wins. If one of
        // these exception classes extends another, moving a branch changes the resulting type.
        if (_e instanceof RecordedErrorResult) {
            err = new ZErr(ErrorType.ERR_UNKNOWN);
        } else if (_e instanceof ServerError) {
            err = new ZErr(ErrorType.ERR_CANNOT_OPEN_AUDIO);
        } else if (_e instanceof AuthError) {
            err = new ZErr(ErrorType.ERR_FREEZE_OPENSL);
        } else if (_e instanceof InvalidResponseException) {
            err = new ZErr(ErrorType.ERR_CANNOT_CONNECT_NETWORK);
        } else if(_e instanceof ApiError){
            err = new ZErr(ErrorType.ERR_CANNOT_CONNECT_SERVER);
        } else if (_e instanceof NetworkError) {
            err = new ZErr(ErrorType.ERR_INVALID_SERVER_DATA);
        }
        else if(_e instanceof ServerResponseError){
            // Server errors keep the reason code so that getMessageResId can pick a per-reason
            // resource.
            ServerResponseError sre = (ServerResponseError)_e;
            String message = sre.getDetail();
            // Without a response message, the resource text is shown, formatted with formatArg.
            // For a code absent from reasonMessages, the detail is replaced by the code itself:
            // code 999 gives formatArg "999", which the general server message receives.
            if(TextUtils.isEmpty(sre.getResponseMessage())){
                // レスポンスにmessageがない
                if(reasonMessages.get(sre.getErrorCode())==null) message = String.valueOf(sre.getErrorCode());    // 謎のエラーは"error-code"で
            }
            // When a response message exists, getMessage shows that message with the code and
            // ignores the detail stored as formatArg.
            err = new ZErr(ErrorType.ERR_SERVER_ERROR, sre.getErrorCode(), message, sre.getResponseMessage());

        } else if (_e instanceof CrashReportingError) {
            err = new ZErr(ErrorType.ERR_INTERNAL);

            //
            // マッチング周りのエラー
            //
        } else if (_e instanceof ParseException2) {
            err = new ZErr(ErrorType.ERR_MATCHING_DISCONNECT);
        } else if(_e instanceof MatchingVersionError) {
            err = new ZErr(ErrorType.ERR_MATCHING_VERSION_MISMATCH);
        } else if(_e instanceof MatchingRejectedError) {
            err = new ZErr(ErrorType.ERR_MATCHING_REJECTED);
        } else if(_e instanceof ServerException) {
            err = new ZErr(ErrorType.ERR_MATCHING_CONNECTION);
        } else if(_e instanceof MatchingContentError){
            err = new ZErr(ErrorType.ERR_MATCHING_INVALID_CONTENT);
        } else if(_e instanceof MatchingUploadError){
            err = new ZErr(ErrorType.ERR_MATCHING_UPLOAD_FAILED);
        } else if(_e instanceof StreamException) {
            err = new ZErr(ErrorType.ERR_MATCHING_CANNOT_READ_INPUTSTREAM);

        } else if(_e instanceof NetworkException) {
            err = new ZErr(ErrorType.ERR_MATCHING_DOWNLOAD_STORAGE_ERROR);      // ストレージ不足とか

        }
        else if (_e instanceof NoServiceIdError) {
            err = new ZErr(ErrorType.ERR_NO_SERVICE_ID);
        } else if (_e instanceof InvalidOpenAppResult) {
            err = new ZErr(ErrorType.ERR_INVALID_SERVICE_INFO);
        }
        else if (_e instanceof ServiceUnavailableError) {
            err = new ZErr(ErrorType.ERR_SERVICE_NOT_AVAILABLE);
        } else if (_e instanceof ErrorResponseException) {
            err = new ZErr(ErrorType.ERR_UNSUPPORTED_FORMAT);
        } else if (_e instanceof IncompleteResult) {
            err = new ZErr(ErrorType.ERR_SOUND_INCOMPLETE);
        } else if (_e instanceof TimeoutException){
            err = new ZErr(ErrorType.ERR_SHORT_URL_INVALID);
        } else {
            // 知らないエラー
            err = new ZErr(ErrorType.ERR_UNSUPPORTED_FORMAT);
        }
        // Runs for every non-null input once the type is chosen, whichever branch matched.
        Logger.info("ZCLibrary error: "+_e.toString());
        return err;
    }


    // 未発見エラーの場合にtrue
    public static boolean isNotFoundError(SstException _e){
        // Returns true only for server errors whose code is 104, 5101, 5102, 5104, 5110 or 5501.
        // Null input, other exception classes and all other codes give false, because instanceof
        // is false for null.
        if (_e instanceof ServerResponseError) {
            int errCode = ((ServerResponseError) _e).getErrorCode();
            if(errCode==104||
                    errCode==5101||
                    errCode==5102||
                    errCode==5104||
                    errCode==5110||
                    errCode==5501){
                return true;
            }
        }
        return false;
    }


    //
    // シリアライズ/デシリアライズ用
    //
    private ZErr(Parcel in) {
        // Reads fields in the same order writeToParcel wrote them; changing one side alone
        // misaligns every later field. This constructor does not report, so a parcelled copy is
        // not recorded a second time.
        type = ErrorType.values()[in.readInt()];
        code= in.readInt();
        formatArg = in.readString();
        message = in.readString();
    }
    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Stores the enum by ordinal, which ties the written value to the declaration order of
        // ErrorType.
        parcel.writeInt(type.ordinal());
        parcel.writeInt(code);
        parcel.writeString(formatArg);
        parcel.writeString(message);
    }

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild instances written by
     * writeToParcel.
     */
    public static final Creator<ZErr> CREATOR =new Creator<ZErr>() {
        @Override
        public ZErr createFromParcel(Parcel in) {
            return new ZErr(in);
        }

        @Override
        public ZErr[] newArray(int size) {
            return new ZErr[size];
        }
    };

    public ErrorType getType() { return type; }

    /**
     * Returns null when no Context is given. A server error with a response message shows that
     * message, a line break and the code padded to at least three digits: code 5 gives C-005 and
     * code 5101 gives C-5101.
     */
    public String getMessage(Context _ctx){
        if(_ctx==null)return null;
        int rid=getMessageResId();
        String formatted;
        if(type==ErrorType.ERR_SERVER_ERROR){
            if(TextUtils.isEmpty(message)){
                formatted=_ctx.getString(rid, formatArg);
            }else{
                // Locale.US keeps the padded digits ASCII whatever the device locale is.
                formatted=message + "\nC-" + String.format(Locale.US, "%03d", code);
            }
        }else if (type==ErrorType.ERR_AD_DISP_FAILED || type==ErrorType.ERR_PANGLE_AD_DISP_FAILED || type==ErrorType.ERR_LINE_AD_DISP_FAILED){
            // Ad failure resources receive the numeric code as their format argument.
            formatted = _ctx.getString(rid, code);
        }
        else{
            // All other types use the resource text as is, with no format arguments.
            formatted=_ctx.getString(rid);
        }
        return formatted;
    }

    /**
     * ERR_UNKNOWN and ERR_FREEZE_OPENSL have no case and, like any constant added without one,
     * reach the error_unknown return at the end. Some types share a resource:
     * ERR_MATCHING_REJECTED uses the disconnect text and ERR_CANNOT_READ_IMAGE_FOR_UPLOAD uses the
     * input-stream text.
     */
    public int getMessageResId() {
        switch(type){
            case ERR_CANNOT_OPEN_AUDIO:
                return R.string.error_cannot_open_audio;
            case ERR_CANNOT_CONNECT_NETWORK:
                return R.string.error_offline;
            case ERR_CANNOT_CONNECT_SERVER:
                return R.string.error_network;
            case ERR_CANNOT_CONNECT_SERVER_RAKUTEN_SDK:
                return R.string.error__network_rakuten_sdk;
            case ERR_INVALID_SERVER_DATA:
                return R.string.error_invalid_server_data;
            case ERR_INTERNAL:
                return R.string.error_internal;
            case ERR_MATCHING_DISCONNECT:
                return R.string.error_matching_disconnect;
            case ERR_MATCHING_VERSION_MISMATCH:
                return R.string.error_matching_version_mismatch;
            case ERR_MATCHING_REJECTED:
                return R.string.error_matching_disconnect;
            case ERR_MATCHING_CONNECTION:
                return R.string.error_matching_connection;
            case ERR_MATCHING_INVALID_CONTENT:
                return R.string.error_matching_invalid_content;
            case ERR_MATCHING_UPLOAD_FAILED:
                return R.string.error_matching_upload_failed;
            case ERR_MATCHING_CANNOT_READ_INPUTSTREAM:
                return R.string.error_matching_cannot_read_inputstream;
            case ERR_MATCHING_DOWNLOAD_REJECTED_BY_USER:
                return R.string.error_matching_unsupported_content;
            case ERR_MATCHING_DOWNLOAD_STORAGE_ERROR:
                return R.string.error_matching_download_storage_error;
            case ERR_NO_SERVICE_ID:
                return R.string.error_message_unknown_service;
            case ERR_INVALID_SERVICE_INFO:
                return R.string.error_message_broken_service;
            case ERR_SERVICE_NOT_AVAILABLE:
                return R.string.error_message_invalid_service;
            case ERR_NOT_PITTOUCH_SOUND:
                return R.string.error_message_not_pittouch_sound;
            case ERR_UNSUPPORTED_FORMAT:
                return R.string.error_message_unknown_format;
            case ERR_SOUND_INCOMPLETE:
                return R.string.error_message_sound_incomplete;
            case ERR_TRANSFER_NOT_CONFIRMED:
                return R.string.error_transfer_not_confirmed;
            case ERR_UNSUPPORTED_FEATURE_CARD:
                return R.string.unsupported_feature_card;
            case ERR_CANNOT_READ_IMAGE_FOR_UPLOAD:
                return R.string.error_matching_cannot_read_inputstream;
            case ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED:
                return R.string.error_client_coupon_data_was_stale_and_updated;
            case ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED:
                return R.string.error_client_point_data_was_stale_and_updated;
            case ERR_SHORT_URL_INVALID:
                return R.string.err_short_url_invalid;
            case ERR_SERVER_ERROR:

                // reasonMessages is a raw map, hence the cast and the suppressed warning. A
                // missing code gives null and selects the general server message; for example,
                // 126, which lies between 125 and 127, returns error_server_general.
                @SuppressWarnings("unchecked")
                Integer resId = (Integer)reasonMessages.get(code);
                if(resId==null){
                    return R.string.error_server_general;
                }
                else{
                    return resId;
                }
            case ERR_AD_DISP_FAILED:
                return R.string.error_ad_disp_failed;
            case ERR_PANGLE_AD_DISP_FAILED:
                return R.string.error_pangle_ad_disp_failed;
            case ERR_LINE_AD_DISP_FAILED:
                return R.string.error_line_ad_disp_failed;

            case ERR_APP_UPDATE_REQUIRED:
                return R.string.err_app_update_required;
        }
        return R.string.error_unknown;
    }

    public int getErrorCode() {
        return code;
    }

    // Firebase crashlyticsにエラーを記録する
    private void reportToCrashlytics(){
        // Only the seven types listed are recorded, each as a new RuntimeException named after the
        // type; other types pass through the switch untouched. An Exception thrown by Crashlytics
        // itself is swallowed, so it cannot escape the constructors that call this.
        try {
            FirebaseCrashlytics fabric=FirebaseCrashlytics.getInstance();
            switch (type) {

                case ERR_UNKNOWN:
                case ERR_INVALID_SERVER_DATA:
                case ERR_INTERNAL:
                case ERR_NO_SERVICE_ID:
                case ERR_INVALID_SERVICE_INFO:
                case ERR_SERVICE_NOT_AVAILABLE:
                case ERR_UNSUPPORTED_FORMAT:
                    fabric.recordException(new RuntimeException(type.toString()));
                    break;

            }
        }catch (Exception e){
            // firebase crashlytics周りで例外が発生した場合は無視するように
        }
    }
}
