package app.callbacks;

import java.util.Map;

import ps.f_2;
import xs.p_2;

public interface RequestHandler {
    /**
     * The URI values come as a raw Map, so neither keys nor values carry a type.
     */
    Object invoke(Map uriValues, p_2 body, p_2 continuation, f_2 continuation2);
}
