package app.selfcheck;

import android.content.Context;

import java.io.File;
import java.util.Date;

/**
 * One run of the self-check: where its files go, the stamp that names them, when it started and
 * which check type was asked for.
 */
public class CheckSession {
    public final Context context;
    public final String prefix;
    public final File dir;
    public final Date date;
    public final String type;
    /** The SST user id the uploaded result is filed under; 0 when none is known. */
    public long userId;

    public CheckSession(Context context, String prefix, File dir, Date date, String type) {
        this.context = context;
        this.prefix = prefix;
        this.dir = dir;
        this.date = date;
        this.type = type;
    }
}
