/*
 * Holds two lookup tables that turn a numeric code into a readable name: TCP command names and
 * access mode names. The class is abstract and has only static members, so it is used without an
 * instance.
 */
package app.config;

public abstract class ProtocolConstants {

    /**
     * A name is found by array position. There are 30 names at positions 0 to 29, so any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] commandNames = {"TCP_CMD_NONE",             //0
            "TCP_CMD_ACK",                  //1
            "TCP_CMD_NAK",              //2
            "TCP_CMD_ERROR",
            "TCP_CMD_PING",
            "TCP_CMD_LOGIN_ADMIN",
            "TCP_CMD_LOGIN_CLIENT",
            "TCP_CMD_LOGOUT",
            "TCP_CMD_NET_CFG",
            "TCP_CMD_ADMIN_PASS",
            "TCP_CMD_CLIENT_CFG",
            "TCP_CMD_DRIVER_LABEL",
            "TCP_CMD_DRIVER_DESCRIPTION",
            "TCP_CMD_ZONE_LABEL",
            "TCP_CMD_SCENE_LABEL",
            "TCP_CMD_PROGRAM_LABEL",
            "TCP_CMD_INPUT_LABEL ",
            "TCP_CMD_DEVICE_LABEL ",
            "TCP_CMD_SCENE_CHANNELS ",
            "TCP_CMD_PROGRAM_CHANNELS ",
            "TCP_CMD_SCENE_TIMES ",
            "TCP_CMD_PROGRAM_tIMES ",
            "TCP_CMD_SCENE_INFO ",
            "TCP_CMD_PROGRAM_INFO ",
            "TCP_CMD_PWM_CFG ",
            "TCP_CMD_ZONE_CFG ",
            "TCP_CMD_INPUT_CFG ",
            "TCP_CMD_ACTION_CFG ",
            "TCP_CMD_LIST_CFG ",
            "TCP_CMD_MASTER "};

    /**
     * The three modes sit at positions 0, 1 and 2.
     */
    public static final String[] accessModes = {
            "NONE",
            "WRITE",
            "READ"};

}
