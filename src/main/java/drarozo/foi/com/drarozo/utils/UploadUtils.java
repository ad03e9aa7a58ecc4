package drarozo.foi.com.drarozo.utils;

import java.util.ArrayList;
import java.util.List;

public class UploadUtils {

    /** Paths of pictures picked for an upload; cleared once a flea-market post is sent or left. */
    public static List<String> pathList = new ArrayList<>();
}
