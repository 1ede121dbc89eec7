/*
 * Creates the evaluation presenter for the bike business. Only the "ofo" service id combined with
 * the HTW business flag in the extras gets an HTWEvaluatePresenter; every other case yields null.
 */
package com.didi.bike.components.evaluate;

import com.didi.bike.components.evaluate.presenter.HTWEvaluatePresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.evaluate.AbsEvaluateComponent;
import com.didi.onecar.component.evaluate.presenter.AbsEvaluatePresenter;

public class EvaluateComponent extends AbsEvaluateComponent {
    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        //扫码单车业务
        return (IPresenter) createHtwPresenter(params);
    }

    /**
     * Checks the sid first, using case-sensitive equals, and only then checks the extras flag
     * through HTWBizUtil.
     */
    protected AbsEvaluatePresenter createHtwPresenter(PayEntranceParams params) {
        //如果不是 ofo 单车业务，不做处理
        if (!"ofo".equals(params.sid)) {
            return null;
        }
        if (HTWBizUtil.isHTWBiz(params.extras)) {
            return new HTWEvaluatePresenter(params.businessContext.getContext());
        }
        return null;
    }
}
