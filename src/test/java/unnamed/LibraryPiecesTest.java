/*
 * Unit tests for small adapters in this package, run on the plain JVM. They cover a dom4j element
 * stack, a ZXing luminance inverter, a mailto parser producing email data and a JSON array
 * adapter. They also cover a listenable future task, a set multimap interface backed by Guava, and
 * two AspectJ reflection types. Inputs are built inline: scan wraps text in a ZXing Result, and
 * SetAdapter forwards to a Guava HashMultimap.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ForwardingSetMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import org.aspectj.lang.reflect.AjTypeSystem;
import org.aspectj.lang.reflect.SourceLocation;
import org.dom4j.DocumentHelper;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.json.alipay.a;
import org.junit.Test;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LibraryPiecesTest {

    @Test
    public void elementStackGrowsAndResolvesHandlerPaths() {
        // The initial capacity is 2, so the third push below makes the array grow.
        ElementStack stack = new ElementStack(2);
        ElementHandler handler = new ElementHandler() {
            @Override
            public void onStart(ElementPath path) {
            }

            @Override
            public void onEnd(ElementPath path) {
            }
        };
        // A fresh stack resolves against the root path.
        stack.addHandler("b", handler);
        // Handler paths are relative to the current path, which is the root until an element is
        // pushed.
        assertTrue(stack.hasPath("/b"));

        stack.push(DocumentHelper.createElement("a"));
        // The path context is started for the pushed a before the handler is added, and the
        // handler then resolves to /a/b.
        stack.getPathContext().onStart(stack);
        stack.addHandler("b", handler);
        assertTrue(stack.hasPath("/a/b"));
        stack.removeHandler("b");
        assertFalse(stack.hasPath("/a/b"));

        stack.push(DocumentHelper.createElement("b"));
        stack.push(DocumentHelper.createElement("c"));
        assertEquals(3, stack.size());
        // Three elements in an array that started at size 2 leave it grown to 4.
        assertEquals(4, stack.elements.length);
        assertEquals("c", stack.getCurrent().getName());
        assertEquals("c", stack.pop().getName());
        assertEquals(2, stack.size());
    }

    @Test
    public void invertsLuminance() {
        // Each pixel is grey, so its luminance equals its channel value: 16, 200, 0 and 255.
        LuminanceSource source = new RGBLuminanceSource(2, 2, new int[] {0x101010, 0xC8C8C8, 0x000000, 0xFFFFFF});
        InvertedImageBuffer inverted = new InvertedImageBuffer(source);

        // Inversion is 255 minus luminance, giving 239, 55, 255 and 0.
        assertArrayEquals(new byte[] {(byte) 239, 55, (byte) 255, 0}, inverted.getMatrix());
        assertArrayEquals(new byte[] {(byte) 255, 0}, inverted.getRow(1, null));
        // Cropping at left 1, top 0, width 1, height 2 keeps the right column, whose inverted
        // values are 55 and 0.
        assertArrayEquals(new byte[] {55, 0}, inverted.crop(1, 0, 1, 2).getMatrix());
        // Inverting again returns the wrapped source itself.
        assertSame(source, inverted.invert());
    }

    @Test
    public void parsesMailtoUris() {
        MailtoUriParser parser = new MailtoUriParser();
        // Addresses before ? are split on commas, and query values are percent-decoded.
        EmailParsedData mail = parser.parse(scan(
                "mailto:alice@example.com,bob@example.com?cc=carol@example.com&subject=Hi%20there&body=See%20you"));
        assertArrayEquals(new String[] {"alice@example.com", "bob@example.com"}, mail.tos);
        assertArrayEquals(new String[] {"carol@example.com"}, mail.ccs);
        assertEquals("Hi there", mail.subject);
        assertEquals("See you", mail.body);

        // An upper-case scheme is accepted, and recipients may come from to= alone.
        assertArrayEquals(new String[] {"dave@example.com"}, parser.parse(scan("MAILTO:?to=dave@example.com")).tos);
        // A bare address is read as a single recipient.
        assertArrayEquals(new String[] {"alice@example.com"}, parser.parse(scan("alice@example.com")).tos);
        // The test expects a mixed-case scheme to yield null.
        assertNull(parser.parse(scan("Mailto:x@y.z")));
        // An invalid percent escape makes the whole URI yield null rather than a partly decoded
        // result.
        assertNull(parser.parse(scan("mailto:%zz@example.com")));
        assertNull(parser.parse(scan("hello world")));
    }

    @Test
    public void convertsJsonArrays() {
        JsonArrayAdapter adapter = new JsonArrayAdapter();
        assertTrue(adapter.supports(String[].class));
        assertArrayEquals(new String[] {"x", "y"},
                (String[]) adapter.deserialize(new a(Arrays.asList("x", "y")), String[].class));
        // A plain List is not converted and yields null.
        assertNull(adapter.deserialize(Arrays.asList("x"), String[].class));
        GenericArrayType generic = () -> String.class;
        // A generic array type is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> adapter.deserialize(new a(Arrays.asList()), generic));

        assertEquals(Arrays.asList(1, 2), adapter.serialize(new Integer[] {1, 2}));
        // A primitive array is expected to make serialize throw ClassCastException.
        assertThrows(ClassCastException.class, () -> adapter.serialize(new int[] {1}));
    }

    @Test
    public void futureTaskSetsValueOrFailure() throws Exception {
        ListenableFutureTask<String> task = ListenableFutureTask.create(() -> "hello");
        int[] heard = {0};
        // The direct executor runs the listener on the thread that completes the task, so the
        // count can be checked right after run.
        task.addListener(() -> heard[0]++, MoreExecutors.directExecutor());
        assertTrue(task.toString().contains("task=["));
        task.run();
        assertEquals("hello", task.get());
        assertEquals(1, heard[0]);

        IllegalStateException boom = new IllegalStateException("boom");
        ListenableFutureTask<String> failing = ListenableFutureTask.create(() -> {
            throw boom;
        });
        failing.run();
        // The callable's exception becomes the cause of the ExecutionException thrown by get.
        assertSame(boom, assertThrows(ExecutionException.class, failing::get).getCause());

        ListenableFutureTask<String> cancelled = ListenableFutureTask.create(() -> {
            throw new AssertionError("must not run");
        });
        // Cancelled before running, the task must not call the callable, or the AssertionError
        // would fire.
        cancelled.cancel(true);
        cancelled.run();
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void futureTaskRunsAsyncCallablesAndRunnables() throws Exception {
        ListenableFutureTask<Integer> async = ListenableFutureTask.createAsync(() -> Futures.immediateFuture(42));
        async.run();
        assertEquals(42, (int) async.get());

        ListenableFutureTask<Integer> nothing = ListenableFutureTask.createAsync(() -> null);
        nothing.run();
        Throwable cause = assertThrows(ExecutionException.class, nothing::get).getCause();
        // A null Future from the async callable fails the task with this message instead of
        // leaving it pending.
        assertTrue(cause.getMessage().startsWith("AsyncCallable.call returned null instead of a Future."));

        boolean[] ran = {false};
        // The runnable's task completes with the fixed value given at creation.
        ListenableFutureTask<String> runnable = ListenableFutureTask.createFromRunnable(() -> ran[0] = true, "fixed");
        runnable.run();
        assertEquals("fixed", runnable.get());
        assertTrue(ran[0]);
    }

    @Test
    public void setMultimapHoldsEachValueOncePerKey() {
        SetMultimap<String, Integer> map = new SetAdapter<>(HashMultimap.create());
        assertTrue(map.put("a", 1));
        // Re-adding the same pair changes nothing, so put returns false.
        assertFalse(map.put("a", 1));
        // replaceValues returns the old values, and the duplicate 2 among the new ones is stored
        // once.
        assertEquals(ImmutableSet.of(1), map.replaceValues("a", Arrays.asList(2, 2, 3)));
        assertEquals(ImmutableSet.of(2, 3), map.get("a"));
        assertEquals(2, map.entries().size());
        assertEquals(ImmutableSet.of(2, 3), map.removeAll("a"));
        assertTrue(map.isEmpty());
    }

    @Test
    public void aspectJSourceLocationAndDeclareError() {
        // The location text is file:line; no column is given, so it reports -1.
        SourceLocation location = new ClassTypeEntry(String.class, "Gift.java", 3);
        assertEquals("Gift.java:3", location.toString());
        assertEquals(String.class, location.getWithinType());
        assertEquals(-1, location.getColumn());

        DiagnosticDeclaration warning = new DiagnosticDeclaration("call(* *.pay(..))", "no pay", false,
                AjTypeSystem.getAjType(Object.class));
        assertEquals("declare warning : call(* *.pay(..)) : \"no pay\"", warning.toString());
        assertEquals(Object.class, warning.getDeclaringType().getJavaClass());
        // With isError true, the text starts with declare error instead of declare warning, and a
        // null declaring type is accepted.
        assertTrue(new DiagnosticDeclaration("x()", "m", true, null).toString().startsWith("declare error : x()"));
    }

    private static Result scan(String text) {
        // Only the text is set; raw bytes and result points are null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** Guava's SetMultimap seen through this package's interface. */
    private static final class SetAdapter<K, V> extends ForwardingSetMultimap<K, V> implements SetMultimap<K, V> {
        private final com.google.common.collect.SetMultimap<K, V> delegate;

        SetAdapter(com.google.common.collect.SetMultimap<K, V> delegate) {
            this.delegate = delegate;
        }

        @Override
        protected com.google.common.collect.SetMultimap<K, V> delegate() {
            return delegate;
        }
    }
}
