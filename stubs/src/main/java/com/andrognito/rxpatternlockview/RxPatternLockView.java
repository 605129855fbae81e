package com.andrognito.rxpatternlockview;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.rxpatternlockview.events.PatternLockCompleteEvent;

import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for com.andrognito.patternlockview:patternlockview-reactive (not served): the completed
 * patterns of a PatternLockView as an Observable.
 */
public final class RxPatternLockView {
    private RxPatternLockView() {
    }

    public static Observable<PatternLockCompleteEvent> patternComplete(final PatternLockView view) {
        return Observable.create(emitter -> {
            PatternLockViewListener listener = new PatternLockViewListener() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgress(List<PatternLockView.Dot> progressPattern) {
                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {
                    // This stub's setPattern also fires onComplete, so patterns set from code are
                    // emitted here too, unlike the library.
                    emitter.onNext(new PatternLockCompleteEvent(pattern));
                }

                @Override
                public void onCleared() {
                }
            };
            view.addPatternLockListener(listener);
            emitter.setCancellable(() -> view.removePatternLockListener(listener));
        });
    }
}
