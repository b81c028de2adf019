package util;

/**
 * Names for the debug text of a reply: commandNames by its type (offset 4), resultNames by the
 * u16 at offset 6 (the sub of a GET reply, the code of an ack).
 */
public abstract class ProtocolNames {

    public static final String[] commandNames = {
            "0", "ack", "2", "error", "logout", "login primary", "login secondary", "ping",
            "preview", "two names", "names", "device name", "12", "zone name", "layer name",
            "program name", "input name", "patch name", "layer data", "part data", "layer times",
            "part offsets", "layer zone", "program", "order", "zone range", "input values",
            "bank", "kit", "patch", "levels", "play", "screen", "index", "status", "matrix",
            "live clip", "pair", "timed 38", "timed 39", "timed 40"};

    public static final String[] resultNames = {"0", "set", "get", "3", "4"};
}
