/*
 * Builds an SVG document from a list of sketch shapes and writes it to a file. exportSvg creates
 * an svg root element in the shared document field, which callers must set first. It turns each
 * shape into an element chosen by its paint mode, gives that element stroke attributes and appends
 * it to the root. It then attaches the root to the document and serializes the document to
 * outputFile. toPathData converts the shapes' serialized point strings into SVG path data, and
 * uses the mSvgPath field as its accumulator.
 */
package app.image.export

import android.util.Log
import app.camera.sketchpad.shape.CircleShape
import app.camera.sketchpad.shape.EraserShape
import app.camera.sketchpad.shape.LineShape
import app.camera.sketchpad.shape.PathShape
import app.camera.sketchpad.shape.RectShape
import app.camera.sketchpad.shape.SketchShape
import com.drarezo.camerax.sketchpad.type.SketchPaintMode
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintWriter
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * SVG 工具类
 */
object SvgExporter {

    /**
     * Log tag used for unknown modes and for serialization errors.
     */
    const val TAG = "SVGUtils"

    //SVG根节点
    private const val SVG_TAG = "svg"

    @JvmField
    var document: Document? = null

    //PATH相关
    private const val PATH_TAG = "path"
    /**
     * Working buffer for toPathData; it is reset at the start of each call and returned at the
     * end.
     */
    private var mSvgPath = ""

    //LINE相关
    private const val LINE_TAG = "line"


    //矩形相关
    private const val RECT_TAG = "rect"

    //圆相关
    private const val CIRCLE_TAG = "circle"

    /**
     * Contours are separated by "]", points by "|" and coordinates by ","; for example
     * "1,2|3,4|5,6]" gives "M 1 2 L 3 4 L 5 6Z", and the empty text after the final "]" adds
     * nothing.
     */
    private fun toPathData(pathData: String): String {
        mSvgPath = ""
        // Contours are concatenated with no separator, so a second contour follows as "...ZM 7 8
        // ".
        val contours = pathData.split("]").toTypedArray()
        contours.forEachIndexed { index, contour ->
            val pathPoints = contour.split("|").filter { it.isNotEmpty() }.toTypedArray()
            // Each point needs at least two comma-separated parts, because only point[0] and
            // point[1] are read.
            pathPoints.forEachIndexed { i, item ->
                val point = item.split(",").toTypedArray()
                mSvgPath +=
                    when (i) {
                        // The branches are tried in order, so a single-point contour matches index
                        // 0 and yields only "M x y " with no closing Z.
                        0 -> {
                            "M ${point[0]} ${point[1]} "
                        }
                        // The last point of a contour closes it with Z.
                        pathPoints.size - 1 -> {
                            "L ${point[0]} ${point[1]}Z"
                        }
                        else -> {
                            "L ${point[0]} ${point[1]} "
                        }
                    }
            }
        }
        return mSvgPath
    }

    /**
     * Errors while setting up the transformer, opening the file or transforming are logged and not
     * rethrown, so the caller gets no failure signal.
     */
    fun exportSvg(shapes: List<SketchShape>, outputFile: String?) {
        val root: Element = document!!.createElement(SVG_TAG)
        root.setAttribute("xmlns", "http://www.w3.org/2000/svg")
        root.setAttribute("version", "1.1")

        // 未识别的模式沿用上一个节点
        var child: Element? = null
        for (i in 0 until shapes.size) {
            val item = shapes[i]
            // Every shape must carry a paint, because its stroke width is read before the mode is
            // checked.
            val paint = item.paint!!
            val strokeWidth = paint.strokeWidth
            // The mode decides the cast below, so a shape whose mode does not match its class
            // throws ClassCastException.
            when (item.mode) {
                SketchPaintMode.MODE_PATH -> {
                    val shape = item as PathShape
                    child = document!!.createElement(PATH_TAG)
                    child.setAttribute("d", toPathData(shape.pathData))
                }

                SketchPaintMode.MODE_LINE -> {
                    val shape = item as LineShape
                    child = document!!.createElement(LINE_TAG)
                    child.setAttribute("x1", "" + shape.startX)
                    child.setAttribute("y1", "" + shape.startY)
                    child.setAttribute("x2", "" + shape.endX)
                    child.setAttribute("y2", "" + shape.endY)
                }

                // y is taken from bottom and height from top minus bottom; bottom 5, top 25, left
                // 10 and right 30 give y 5, height 20 and width 20.
                SketchPaintMode.MODE_RECTANGLE -> {
                    val shape = item as RectShape
                    child = document!!.createElement(RECT_TAG)
                    child.setAttribute("x", "" + shape.left)
                    child.setAttribute("y", "" + shape.bottom)
                    child.setAttribute("width", "" + (shape.right - shape.left))
                    child.setAttribute("height", "" + (shape.top - shape.bottom))
                }

                SketchPaintMode.MODE_CIRCLE -> {
                    val shape = item as CircleShape
                    child = document!!.createElement(CIRCLE_TAG)
                    child.setAttribute("cx", "" + shape.centerX)
                    child.setAttribute("cy", "" + shape.centerY)
                    child.setAttribute("r", "" + shape.radius)
                }

                // Eraser strokes are exported as ordinary paths with the same stroke styling as
                // drawn paths.
                SketchPaintMode.MODE_ERASER -> {
                    val shape = item as EraserShape
                    child = document!!.createElement(PATH_TAG)
                    child.setAttribute("d", toPathData(shape.pathData))
                }

                else -> {
                    // The mode must be non-null here, since only its name is logged.
                    Log.e(TAG, item.mode!!.name)
                }
            }
            // Stroke color and fill are fixed; only the width comes from the shape's paint.
            child?.setAttribute("stroke", "green")
            child?.setAttribute("stroke-width", "" + strokeWidth)
            child?.setAttribute("fill", "none")
            root.appendChild(child)
        }
        // A DOM Document holds only one root element, so the document should have no root yet when
        // this runs.
        document!!.appendChild(root)

        val factory = TransformerFactory.newInstance()
        try {
            // A transformer created with no stylesheet copies the DOM tree unchanged to the
            // output.
            val t = factory.newTransformer()
            val source = DOMSource(document)
            //将文档对象转报文成文件
            PrintWriter(FileOutputStream(outputFile)).use { file ->
            val result = StreamResult(file)

            // The use block closes the writer after transform returns or throws.
            t.transform(source, result)
            }
        } catch (e: TransformerConfigurationException) {
            Log.e(TAG, e.toString())
        } catch (e: FileNotFoundException) {
            Log.e(TAG, e.toString())
        } catch (e: TransformerException) {
            Log.e(TAG, e.toString())
        }
    }
}
