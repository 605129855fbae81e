/*
 * List type for a class's annotated properties, as stored in PropertiesCache.
 */
package com.tencent.wemeet.sdk.reflection

import java.util.ArrayList

class AnnotatedKotlinProperties<T, A : Annotation> : ArrayList<AnnotatedKotlinProperty<T, Any, A>>()
