/*
 * Exposes eight card views and a title text from a card grid layout, plus a subtitle value that
 * subclasses store and apply through setSubtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public abstract class CardGridBinding extends androidx.databinding.ViewDataBinding {

    public final CardView cardEighth;

    public final CardView cardFifth;

    public final CardView cardFourth;

    public final CardView cardSecond;

    public final CardView cardSeventh;

    public final CardView cardSixth;

    public final CardView cardThird;

    public final CardView cardTop;

    public final TextView titleText;

    /**
     * Protected so the concrete subclass can keep the value passed to setSubtitle.
     */
    protected String subtitle;

    /**
     * Cards are passed top first, then second through eighth, with the title text last.
     */
    protected CardGridBinding(Object obj, View root, int i, CardView cardTop2, CardView cardSecond2, CardView cardThird2, CardView cardFourth2, CardView cardFifth2, CardView cardSixth2, CardView cardSeventh2, CardView cardEighth2, TextView titleText2) {
        super(obj, root, i);
        this.cardTop = cardTop2;
        this.cardSecond = cardSecond2;
        this.cardThird = cardThird2;
        this.cardFourth = cardFourth2;
        this.cardFifth = cardFifth2;
        this.cardSixth = cardSixth2;
        this.cardSeventh = cardSeventh2;
        this.cardEighth = cardEighth2;
        this.titleText = titleText2;
    }

    public abstract void setSubtitle(String str);
}
