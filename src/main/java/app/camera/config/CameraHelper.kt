package app.camera.config

/**
 * 相机辅助工具类
 *
 */
internal class CameraHelper {

}
