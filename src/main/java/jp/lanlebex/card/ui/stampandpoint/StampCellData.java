package jp.lanlebex.card.ui.stampandpoint;

/** A tapped stamp cell: its place on the card, counted from 1. */
public class StampCellData {
    public final int position;

    public StampCellData(int position) {
        this.position = position;
    }
}
