package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.ReplaySubject;

/**
 * Stand-in for com.github.tbruyelle:rxpermissions (served only from JitPack, not here): asks for
 * runtime permissions through a headless fragment and emits the answers. Permissions already
 * granted are answered at once. Only the members the app calls.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once when every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** Turns each upstream item into a request: true once every permission is granted, else false. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    /** Emits one Permission for all the names: granted when each of them is. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return request(permissions).map(granted -> new Permission(String.join(", ", permissions), granted));
    }

    /** Emits one Permission per name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                List<Permission> granted = new ArrayList<>();
                for (String permission : permissions) {
                    granted.add(new Permission(permission, true));
                }
                return Observable.fromIterable(granted);
            }
            RxPermissionsFragment fragment = fragment();
            ReplaySubject<Permission> answers = ReplaySubject.create();
            List<Observable<Permission>> each = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    each.add(Observable.just(new Permission(permission, true)));
                } else {
                    each.add(answers.filter(p -> p.name.equals(permission)).take(1));
                }
            }
            fragment.request(missing.toArray(new String[0]), answers);
            return Observable.concat(each);
        });
    }

    private RxPermissionsFragment fragment() {
        Fragment found = fragmentManager.findFragmentByTag(TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }
}
