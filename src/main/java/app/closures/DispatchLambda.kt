/*
 * Runs one of several zero-argument closure bodies chosen by kind, casting first, second and third
 * to the types that body expects. The bodies detach a view listener, query a manager, wrap a route
 * callback, decode a stream, forward to StickyHeaderLinearLayoutManager.v, resolve a generic Java
 * supertype, or map certificates to X509Certificate. A mismatch between kind and argument types
 * throws ClassCastException.
 */
package app.closures

import androidx.recyclerview.widget.a2_2
import androidx.recyclerview.widget.t1_2
import app.arguments.RouteArgs
import app.decode.Decoder
import app.elements.ClassElement
import app.errors.ReflectionError
import app.holders.ManagerHolder
import app.holders.RequestHolder
import app.holders.Supplier
import app.keyedfunction.KeyedWrapper
import app.parameters.RouteParams
import app.parse.ParseConfig
import app.queries.Query
import app.reflect.ClassInfo
import app.reflect.ReflectUtils
import app.reflect.TypeInfo
import app.render.RenderState
import app.routing.Route
import app.routing.RouteCallback
import app.types.TypeRef
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.bumptech.glide.d_2
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

// One class for several closures; `kind` picks which body runs.
class DispatchLambda(val first: Any, val second: Any, val third: Any, val kind: Int): Lambda<Any?>(0), Function0<Any?> {
  /**
   * Any kind outside 0 to 5 falls to the certificate branch, so an unrecognised kind casts first
   * to ManagerHolder.
   */
  override operator fun invoke(): Any? = when (kind) {
      0 -> {
        val v = first as ComposeHostView
        v.removeOnAttachStateChangeListener(second as AttachListener)
        val l = third as ViewListener
        d_2.u(v).a.remove(l)
        Unit
      }

      1 -> {
        val viewManager = (first as ManagerHolder).manager
        val viewEntry = second as Supplier
        val modelEntry = third as RequestHolder

        // The !! throws NullPointerException when the holder has no manager, whereas the
        // certificate branch tolerates a null manager.
        viewManager!!.q(viewEntry.get(), modelEntry.spec.key)
      }

      2 -> {
        val r = first as Route
        val keyedFunction = (r.scope.query as Query).keyedFunction

        val cb = RouteCallback(
          r, second as RouteArgs, third as RouteParams
        )

        KeyedWrapper(keyedFunction, cb)
      }

      3 -> {
        (first as Decoder).decode(
          second as ByteArrayInputStream,
          ((third as RenderState).owner.config as ParseConfig).options
        )
      }

      4 -> {
        StickyHeaderLinearLayoutManager.v(
          first as StickyHeaderLinearLayoutManager, second as t1_2, third as a2_2
        )
        Unit
      }

      5 -> {
        val t = (first as TypeRef<*>).typeConstructor().declaration()

        if (t !is ClassElement)
          throw ReflectionError("Supertype not a class: "+t)

        val classJ = ReflectUtils.toJavaClass(t)
        val info = second as TypeInfo<*>
        if (classJ == null)
          throw ReflectionError("Unsupported superclass of "+info+": "+t)

        val classI = (third as ClassInfo<*>).jClass

        // Java keeps parameterized supertypes apart: a direct superclass match returns
        // genericSuperclass, otherwise the index in interfaces picks the same position in
        // genericInterfaces, which lists them in that order.
        if (classI.superclass==classJ) classI.genericSuperclass
        else {
          val i = classI.interfaces.indexOf(classJ)

          if (i>=0) classI.genericInterfaces[i]
          else throw ReflectionError("No superclass of "+info+" in Java reflection for "+t)
        }
      }

      else -> {
        val viewManager = (first as ManagerHolder).manager
        val viewEntry = second as List<Certificate>
        (viewManager?.q(viewEntry, third as String)
          ?: viewEntry).map {
          it as X509Certificate
        }
      }
  }
}
