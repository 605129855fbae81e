/*
 * Holds one lazily created SharedInstance, built under a lock with a second null check so that
 * racing first callers share one object.
 */
package im.dao

class SharedInstance private constructor(){

    companion object{
        private var instance: SharedInstance? = null

        private val lock = Any()

        fun getInstance():SharedInstance{
            if(instance == null){
                synchronized(lock){
                    if(instance == null) instance = SharedInstance()
                }
            }
            return instance!!
        }
    }


}
