/*
 * Subclasses request permissions and override permissionRejected; the result callback calls it at
 * most once per request when any permission came back denied, whatever the request code.
 */
package spa.lyh.cn.peractivity;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 运行时权限的基类: 有权限被拒绝时调用 permissionRejected
 */
public class PermissionActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android gives when the request is interrupted, passes
        // without a call.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionRejected();
                return;
            }
        }
    }

    public void permissionRejected() {
    }
}
