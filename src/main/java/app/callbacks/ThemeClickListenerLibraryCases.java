// Library code that R8 merged into app.callbacks.ThemeClickListener: AppCompat's android:onClick
// resolver (DeclaredOnClickListener), which finds a public name(View) method on the view's context
// and calls it. Nothing in the app creates this mode; it is kept here verbatim and left out of the
// build (pom.xml).
package app.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ThemeClickListenerLibraryCases {
    /**
     * methodOrDarkButton stays null here, so the first click resolves the method.
     */
    public ThemeClickListener(View view, String name) {
        // nameOrLightButton holds the method name to look up, and methodOrDarkButton later caches
        // the Method found.
        this.mode = 3;
        this.hostView = view;
        this.nameOrLightButton = name;
    }

            default:
                /**
                 * The labelled block lets a successful lookup jump straight to the invoke and skip
                 * the exception at the block's end.
                 */
                resolve: {
                    // The method is looked up once and then cached, with its context, for later
                    // clicks.
                    if (methodOrDarkButton == null) {
                        Context context = hostView.getContext();
                        // Walks from the view's context through ContextWrapper base contexts until
                        // one has a public name(View) method. Restricted contexts are skipped.
                        while (context != null) {
                            try {
                                // A restricted context is passed over, but its base context is
                                // still tried because the walk goes on below.
                                if (!context.isRestricted()) {
                                    // getMethod only finds public methods, including inherited
                                    // ones.
                                    Method method = context.getClass().getMethod((String) nameOrLightButton, View.class);
                                    if (method != null) {
                                        methodOrDarkButton = method;
                                        // The context is cached with the method because invoke
                                        // needs the object the method was found on as its
                                        // receiver.
                                        handlerContext = context;
                                        break resolve;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                // not declared here, continue with the base context
                            }
                            // A view inflated in an Activity checks the Activity first, then its
                            // base context, and the walk stops at the first context that is not a
                            // ContextWrapper.
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                            } else {
                                context = null;
                            }
                        }
                        // The error message names the view's resource id when it has one.
                        final int id = hostView.getId();
                        // View.NO_ID gives an empty suffix; otherwise the suffix reads like " with
                        // id 'save_button'".
                        final String idText = id == View.NO_ID ? "" : " with id '"
                                + hostView.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + nameOrLightButton
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + hostView.getClass() + idText);
                    }
                }

                // Access failures and exceptions thrown by the handler are rethrown as
                // IllegalStateException, with the cause attached.
                try {
                    ((Method) methodOrDarkButton).invoke(handlerContext, v0);
                } catch (IllegalAccessException e) {
                    // The access failure is wrapped in the new exception as its cause, not
                    // swallowed.
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps what the handler itself threw, so the
                    // handler's own failure is the cause of the cause.
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
}
