package r4;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import t4.d_2;

/**
 * Stand-in for the Maps SDK's GoogleMap (a renderer, not rebuilt; obfuscated names as the code
 * calls them). It draws nothing: it keeps its markers and its camera, and tells the camera-move
 * listener each time the camera moves, as the real map does.
 * a = addMarker, d = moveCamera, b = animateCamera, c = getCameraPosition,
 * e = setMyLocationEnabled, f = setOnCameraMoveListener.
 */
public class c_2 {

    /** OnCameraMoveListener: a = onCameraMove. */
    public interface a_2 {
        void a();
    }

    private final List<d_2> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private a_2 cameraMoveListener;
    private boolean myLocationEnabled;

    public d_2 a(t4.e_2 options) {
        d_2 marker = new d_2(options);
        markers.add(marker);
        return marker;
    }

    public void d(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraMoveListener != null) {
            cameraMoveListener.a();
        }
    }

    /** Without a renderer there is nothing to animate: the camera goes straight to its end. */
    public void b(CameraUpdate update) {
        d(update);
    }

    public CameraPosition c() {
        return camera;
    }

    public void e(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void f(a_2 listener) {
        cameraMoveListener = listener;
    }
}
