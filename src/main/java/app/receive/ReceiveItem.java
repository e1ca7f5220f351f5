package app.receive;

import java.io.Serializable;

/**
 * One item received by sound. The type code says which kind it is: 2 text, 6 image or file,
 * 7 URL, 8 card.
 */
public interface ReceiveItem extends Serializable {
    int getType();
}
