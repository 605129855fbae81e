package com.drarezo.appbrand

import com.drarezo.web.McCordovaActivity

/** The mini-program container: the screen every mini-program slot runs in. */
open class AppBrandUI : McCordovaActivity()

/** The five mini-program slots: the container, each in a task of its own (see the manifest). */
class AppBrandUI1 : AppBrandUI()
class AppBrandUI2 : AppBrandUI()
class AppBrandUI3 : AppBrandUI()
class AppBrandUI4 : AppBrandUI()
class AppBrandUI5 : AppBrandUI()
