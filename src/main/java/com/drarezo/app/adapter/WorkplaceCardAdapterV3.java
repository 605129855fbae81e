package com.drarezo.app.adapter;

import com.drarezo.app.card.CardView;
import com.drarezo.log.MLog;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list of WorkplaceFragmentV3: as {@link WorkplaceCardAdapter}, plus the native category
 * cards ("com.drarezo.native.widgetcategory_*"), each an app grid of its category's apps.
 */
public abstract class WorkplaceCardAdapterV3 extends WorkplaceCardAdapter {

    @Override
    protected CardView createCard(ModuleInfo module) {
        if (module.getIdentifier().startsWith("com.drarezo.native.widgetcategory_")) {
            List<ModuleInfo> apps;
            try {
                apps = ModuleDao.getInstance(getContext()).queryForCategoryName(module.getName());
            } catch (Exception e) {
                MLog.e(e);
                apps = new ArrayList<>();
            }
            return appGrid(module, apps);
        }
        return super.createCard(module);
    }
}
