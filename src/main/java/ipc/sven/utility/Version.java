package ipc.sven.utility;

/**
 * Reads "major.minor.patch" version text. Missing parts count as 0, so "1.9" gives {1, 9, 0}.
 */
public class Version {

    public static int[] parse(String version) {
        int[] result = new int[3];
        String[] parts = version.trim().split("\\.");
        for (int i = 0; i < result.length && i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
