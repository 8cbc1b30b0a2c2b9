package d6;

import android.content.Context;

/** Stand-in for Firebase's FirebaseApp (a remote service, not rebuilt); p is initializeApp. */
public class e_2 {
    private static e_2 instance;

    public static synchronized e_2 p(Context context) {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }
}
