package com.drarezo.appbrand

import com.drarezo.web.McCordovaActivity

/** The five mini-program slots: the container, each in a task of its own (see the manifest). */
class AppBrandUI1 : McCordovaActivity()
class AppBrandUI2 : McCordovaActivity()
class AppBrandUI3 : McCordovaActivity()
class AppBrandUI4 : McCordovaActivity()
class AppBrandUI5 : McCordovaActivity()
