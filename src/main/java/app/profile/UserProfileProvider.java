/*
 * Declares how the app gets the current user's IDs and base app key, and loads profile pictures.
 */
package app.profile;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public interface UserProfileProvider {
     void loadProfilePicture(Context context, ImageView imageView, TextView textView, String userId);

     String getUid();

     String getEmpId();

     String getBaseAppKey();
}
