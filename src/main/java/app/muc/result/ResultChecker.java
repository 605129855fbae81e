/*
 * Passes each Result through MucCoreImpl.validateLoginResult and returns it unchanged; anything
 * the check throws propagates. Used through the single INSTANCE.
 */
package app.muc.result;

import com.drarezo.http.result.Result;
import com.drarezo.muc.core.MucCoreImpl;

import io.reactivex.functions.Function;

public final class ResultChecker implements Function<Result, Result> {
    public static final ResultChecker INSTANCE = new ResultChecker();
    
    @Override
    public final Result apply(Result result) throws Exception {
        MucCoreImpl.validateLoginResult(result);
        return result;
    }

    private ResultChecker() {}
}
