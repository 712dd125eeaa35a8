package ipc.sven.orchid;

/**
 * Defines the version of the Orchid API this program is compatible with.
 */
public final class CompatibleOrchidApi
{

    /**
     * Major version number for compatible Orchid API.
     */
    public static final int VERSION_MAJOR = 1;

    /**
     * Minor version number for compatible Orchid API.
     */
    public static final int VERSION_MINOR = 9;

    /**
     * 'Major.Minor' version for compatible Orchid API.
     */
    public static final String VERSION_MAJOR_MINOR = "" + VERSION_MAJOR + "." + VERSION_MINOR;

    /**
     * Message template to indicate an incompatible Orchid version.
     *
     * <p>Takes two parameters: Orchid device version, compatible Orchid 'Major.Minor' version.</p>
     */
    public static final String INCOMPATIBLE_VERSION_MSG_FORMAT =
        "Fusion is not compatible with Orchid version %1$s. Fusion requires %2$s.X.";

    /**
     * Private constructor to prevent instantiating the class.
     */
    private CompatibleOrchidApi() { }
}
