/*
 * Provides static helpers that join an integer array into text, read a BLOB column into bytes,
 * walk a throwable's cause chain and let the user pick a directory. Many of their steps go through
 * private wrapper methods rather than direct calls. Each wrapper, on first use, fills one slot of
 * the shared Linkage.cells table with a CallSite, then invokes that site's target with
 * invokeExact. The site comes from running the private bootstrap method through a handle cached in
 * slot 1. That bootstrap decodes a character payload with a key taken from a second argument,
 * reads an owner class, method name and descriptor from it, and resolves a static or virtual
 * handle. Results are cached per slot, and so is any LinkageError, so a slot whose linkage fails
 * keeps rethrowing that same error.
 */
package es.zensavia.transport;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Blob;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.sql.DataSource;
import javax.swing.JFileChooser;

import org.apache.commons.io.IOUtils;

public class TransportUtils {

   protected DataSource dataSource;

   /**
    * Replaces any earlier source in the protected field; final, so subclasses cannot override how
    * it is set.
    */
   public final void setDataSource(DataSource dataSource) {
      this.dataSource = dataSource;
   }

   /**
    * Drives a fresh StringBuilder through a fixed call sequence: newBuilder once, then for each
    * index appendSeparator (except at index 0) and appendValue, then appendEnd and toText. For
    * three keys that is one newBuilder, two appendSeparator calls (i = 1 and 2), three appendValue
    * calls and one appendEnd. An empty array skips the builder and returns s as initialised; a
    * null array throws NullPointerException at keys.length.
    */
   public static String joinIntegers(Integer[] keys) {
      String s = "";
      int count = keys.length;
      if (count > 0) {
         StringBuilder sb = new StringBuilder(s);
         newBuilder(sb, c$e.o(""));
         for (int i = 0; i < count; i++) {
            if (i != 0) appendSeparator(sb, c$e.o(""));
            appendValue(sb, c$e.o(""));
         }
         appendEnd(sb, c$e.o(""));
         s = toText(sb);
      }
      return s;
   }

   /**
    * Returns the column's BLOB contents as bytes, or null when getBlob yields null, in which case
    * no stream is opened and free is not called. Checked exceptions such as SQLException leave
    * through rethrow unchanged even though none are declared.
    */
   public static byte[] readBlob(ResultSet resultSet, int column) {
      try {
         byte[] bytes = null;
         Blob blob;
         // The try/finally sits inside the null check, so blob.free runs exactly when a blob was
         // obtained, after the stream is handled and whether or not reading failed.
         if ((blob = resultSet.getBlob(column)) != null) try {
            InputStream stream = blob.getBinaryStream();
            Throwable primary = null;
            try {
               try {
                  bytes = IOUtils.toByteArray(stream);
               } catch (Throwable thrown) {
                  // Keeping the read failure lets a failure raised while closing be attached to it
                  // instead of replacing it.
                  primary = thrown;
                  throw thrown;
               }
            } catch (Throwable thrown) {
               // After a failed read, closeSuppressed is called and anything it throws goes to
               // addSuppressed with the read failure first; the read failure is then rethrown, so
               // the caller sees it rather than the close error.
               if (stream != null) if (primary != null) try {
                     closeSuppressed(stream);
               } catch (Throwable suppressed) {
                      addSuppressed(primary, suppressed);
                } else closeStream(stream);
               throw thrown;
            }
            // Reached only after a successful read; a failure here still passes through the
            // finally that frees the blob.
            if (stream != null) closeStreamAgain(stream);
         } finally {
            blob.free();
         }
         return bytes;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Follows getCause from the given throwable until it returns null and returns the last
    * throwable reached, passing each cause to printCause with System.out along the way. A
    * throwable without a cause is returned itself and nothing is printed.
    */
   public static Throwable rootCause(Throwable throwable) {
      Throwable cause;
      Throwable root = throwable;
      while ((cause = getCause(root)) != null) {
         root = cause;
         printCause(System.out, cause);
      }
      if (root == null) root = throwable;
      return root;
   }

   /**
    * Creates a chooser, passes DIRECTORIES_ONLY to setFileSelectionMode, then shows it through
    * showOpenDialog with a null parent and the given button text. Any result other than
    * APPROVE_OPTION, such as a cancel, ends in IllegalStateException instead of a return.
    */
   public static File chooseFile(String approveButtonText) {
      JFileChooser chooser = new JFileChooser();
      setFileSelectionMode(chooser, JFileChooser.DIRECTORIES_ONLY);
      if (showOpenDialog(chooser, null, approveButtonText) == JFileChooser.APPROVE_OPTION) {
         return getSelectedFile(chooser);
      }
      throw new IllegalStateException(b$a.w(""));
   }

   /**
    * Expects lookup to be a MethodHandles.Lookup, type a MethodType, and keySource and encoded
    * each a char array or a String. keySource needs at least eight chars; fewer throw
    * ArrayIndexOutOfBoundsException, which the outer catch turns into a BootstrapMethodError
    * without a cause, like any other Exception.
    */
   private static Object bootstrap(Object lookup, Object keySource, Object type, Object encoded) {
      try {
         int h0 = 0;
         int h1 = 0;
         int h2 = 0;
         int h3 = 0;
         int[] key = new int[4];
         char[] keyChars;
         try {
            // A failed array cast throws ClassCastException, caught to fall back to the String
            // form; a value of neither type fails that cast too and ends as BootstrapMethodError.
            keyChars = (char[]) keySource;
         } catch (Exception e) {
            keyChars = ((String) keySource).toCharArray();
         }
         // Each key word packs two chars, the higher index in the upper 16 bits: chars 0x0061 and
         // 0x0062 at positions 0 and 1 give key[0] = 0x00620061.
         key[0] = keyChars[1] << 16 | keyChars[0];
         key[1] = keyChars[3] << 16 | keyChars[2];
         key[2] = keyChars[5] << 16 | keyChars[4];
         key[3] = keyChars[7] << 16 | keyChars[6];
         char[] data;
         try {
            // A char array is decoded in place, so the caller's array changes; a String is copied
            // by toCharArray and left untouched.
            data = (char[]) encoded;
         } catch (Exception e) {
            data = ((String) encoded).toCharArray();
         }
         // decode the call site description in place, refreshing the key stream every 8 chars
         int length = data.length;
         for (int i = 0; i < length; i++) {
            // The four state words carry over between blocks, so each block's key material depends
            // on every earlier round; decoding must therefore run from index 0 in order.
            if (i % 8 == 0) {
               // 48 rounds per block, cycling key[round % 4] + round through all four key words
               // while mixing h0/h1 and h2/h3 as two interleaved pairs.
               for (int round = 0; round <= 47; round++) {
                  h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                  h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                  h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                  h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
               }
            }
            // Positions 0 to 3 and 4 to 7 share one pattern: even positions XOR with the upper 16
            // bits of h0 or h2, odd ones with the low 16 bits of h1 or h3, which the char cast
            // keeps.
            switch (i % 8) {
               case 0:
                  data[i] = (char) (h0 >> 16 ^ data[i]);
                  break;
               case 1:
                  data[i] = (char) (h1 ^ data[i]);
                  break;
               case 2:
                  data[i] = (char) (h2 >> 16 ^ data[i]);
                  break;
               case 3:
                  data[i] = (char) (h3 ^ data[i]);
                  break;
               case 4:
                  data[i] = (char) (h0 >> 16 ^ data[i]);
                  break;
               case 5:
                  data[i] = (char) (h1 ^ data[i]);
                  break;
               case 6:
                  data[i] = (char) (h2 >> 16 ^ data[i]);
                  break;
               case 7:
                  data[i] = (char) (h3 ^ data[i]);
                  break;
               default:
                  break;
            }
         }
         // layout: kind, owner length, owner, name length, name, descriptor
         Class<?> owner = Class.forName(new String(data, 2, data[1]));
         MethodHandle target;
         // One kind value selects findStatic; every other value goes to findVirtual. Both parse
         // the descriptor with this class's loader, so types named in it must be visible to that
         // loader.
         switch (data[0]) {
            case '\u00b8':
               target = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(data, data[1] + 3, data[(data[1] + 2)]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[(data[1] + 2)] + 3, data.length - (data[1] + data[(data[1] + 2)] + 3)), TransportUtils.class.getClassLoader()));
               break;
            default:
               target = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(data, data[1] + 3, data[(data[1] + 2)]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[(data[1] + 2)] + 3, data.length - (data[1] + data[(data[1] + 2)] + 3)), TransportUtils.class.getClassLoader()));
               break;
         }
         // asType makes the target's type equal the requested type exactly, which Linkage.site
         // checks and the wrappers' invokeExact calls need.
         return new ConstantCallSite(target.asType((MethodType) type));
      } catch (Exception e) {
         throw new BootstrapMethodError();
      }
   }

   /**
    * The cast to a type variable is erased, so the original throwable is thrown as is while the
    * signature returns RuntimeException, letting callers write throw rethrow(x).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }

   private static final class Linkage {

      /**
       * Fifteen slots: slot 1 holds the bootstrap handle, and slots 0 and 2 to 14 each hold one
       * wrapper's call site, with the index hard-coded in that wrapper.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(15);

      final Object value;

      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * First store wins: compareAndSet fills only an empty slot and the slot is then re-read, so
       * threads racing on one slot all use whichever entry landed first, even if their own attempt
       * produced something else.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the stored error on every call, so a failed link is never retried.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * The result must be a CallSite whose target type equals arguments[2], the requested
       * MethodType. Errors pass through unchanged so the wrappers can cache LinkageErrors; any
       * other Throwable becomes a BootstrapMethodError, itself a LinkageError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) throw new ClassCastException();
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a bootstrap with at least two parameters and a Lookup first, then passes its
       * result through an identity handle of the class in arguments[2], so a value of the wrong
       * class fails with ClassCastException, wrapped as BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
       * NoSuchMethodException and NoSuchFieldException map to their matching Error and any other
       * type to IncompatibleClassChangeError, with the original cause chained if present, else the
       * exception itself.
       */
      static LinkageError failure(ReflectiveOperationException called) {
         if (called.getCause() instanceof LinkageError) {
            return (LinkageError) called.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(called.getMessage());
         if (called instanceof IllegalAccessException) {
            error = new IllegalAccessError(called.getMessage());
         }
         if (called instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(called.getMessage());
         }
         if (called instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(called.getMessage());
         }
         error.initCause(called.getCause() == null ? called : called.getCause());
         return error;
      }

      /**
       * Same erased-cast approach as rethrow, so exceptions from a resolved target reach the
       * caller unwrapped.
       */
      static <T extends Throwable> RuntimeException passThrough(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

   /**
    * Each wrapper follows this pattern on its own slot: link on first use, cache the site or the
    * LinkageError, then invokeExact the target. invokeExact needs the call's static types to equal
    * the site type exactly, which is why the StringBuilder cast and two Object parameters mirror
    * builderAppendType.
    */
   private static StringBuilder newBuilder(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(0);
      if (c == null) {
         try {
            // Arguments line up with bootstrap's four parameters: lookup, key source, requested
            // type, encoded description.
            c = Linkage.keep(0, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(0, null, error);
         }
      }
      try {
         // c.get() rethrows a cached linkage failure before any invocation is attempted.
         return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   /**
    * Resolves bootstrap once and caches the handle in slot 1 for every wrapper; a
    * ReflectiveOperationException is first converted by failure, so the slot always stores a
    * LinkageError on failure.
    */
   private static MethodHandle linkageHandle() {
      Linkage l = Linkage.cells.get(1);
      if (l == null) {
         try {
            l = Linkage.keep(1, MethodHandles.lookup().findStatic(TransportUtils.class, "bootstrap", linkageType()), null);
         } catch (ReflectiveOperationException error) {
            l = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            l = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) l.get();
   }

   private static MethodType linkageType() {
      // Four Object parameters and an Object result, so findStatic matches bootstrap's declared
      // signature exactly.
      return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class, Object.class});
   }

   private static MethodType builderAppendType() {
      return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
   }

   /**
    * Same linking pattern as newBuilder, on slot 2.
    */
   private static StringBuilder appendSeparator(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(2);
      if (c == null) {
         try {
            c = Linkage.keep(2, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(2, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static StringBuilder appendValue(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(3);
      if (c == null) {
         try {
            c = Linkage.keep(3, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(3, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static StringBuilder appendEnd(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(4);
      if (c == null) {
         try {
            c = Linkage.keep(4, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(4, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   /**
    * Single-argument variant on slot 5; the String cast matches the String return of toTextType.
    */
   private static String toText(Object p0) {
      Linkage c = Linkage.cells.get(5);
      if (c == null) {
         try {
            c = Linkage.keep(5, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(5, null, error);
         }
      }
      try {
         return (String) ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType toTextType() {
      return MethodType.methodType(String.class, new Class<?>[]{Object.class});
   }

   /**
    * Called as a statement, so the invokeExact call type has a void return, matching
    * objectVoidType.
    */
   private static void closeSuppressed(Object p0) {
      Linkage c = Linkage.cells.get(6);
      if (c == null) {
         try {
            c = Linkage.keep(6, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(6, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType objectVoidType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class});
   }

   private static void addSuppressed(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(7);
      if (c == null) {
         try {
            c = Linkage.keep(7, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", objectPairVoidType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(7, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType objectPairVoidType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
   }

   private static void closeStream(Object p0) {
      Linkage c = Linkage.cells.get(8);
      if (c == null) {
         try {
            c = Linkage.keep(8, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(8, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static void closeStreamAgain(Object p0) {
      Linkage c = Linkage.cells.get(9);
      if (c == null) {
         try {
            c = Linkage.keep(9, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(9, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   /**
    * Slot 10; the Throwable cast matches causeType, so invokeExact accepts the call.
    */
   private static Throwable getCause(Object p0) {
      Linkage c = Linkage.cells.get(10);
      if (c == null) {
         try {
            c = Linkage.keep(10, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", causeType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(10, null, error);
         }
      }
      try {
         return (Throwable) ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType causeType() {
      return MethodType.methodType(Throwable.class, new Class<?>[]{Object.class});
   }

   private static void printCause(Object p0, Object p1) {
      Linkage c = Linkage.cells.get(11);
      if (c == null) {
         try {
            c = Linkage.keep(11, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", objectPairVoidType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(11, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   /**
    * The int parameter is passed unboxed, matching the int in selectionModeType.
    */
   private static void setFileSelectionMode(Object p0, int p1) {
      Linkage c = Linkage.cells.get(12);
      if (c == null) {
         try {
            c = Linkage.keep(12, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", selectionModeType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(12, null, error);
         }
      }
      try {
         ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType selectionModeType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
   }

   /**
    * The (int) cast gives invokeExact an int return, matching showDialogType.
    */
   private static int showOpenDialog(Object p0, Object p1, Object p2) {
      Linkage c = Linkage.cells.get(13);
      if (c == null) {
         try {
            c = Linkage.keep(13, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", showDialogType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(13, null, error);
         }
      }
      try {
         return (int) ((CallSite) c.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType showDialogType() {
      return MethodType.methodType(int.class, new Class<?>[]{Object.class, Object.class, Object.class});
   }

   /**
    * Slot 14; the File cast matches selectedFileType.
    */
   private static File getSelectedFile(Object p0) {
      Linkage c = Linkage.cells.get(14);
      if (c == null) {
         try {
            c = Linkage.keep(14, Linkage.site(linkageHandle(), MethodHandles.lookup(), "", selectedFileType(), ""), null);
         } catch (LinkageError error) {
            c = Linkage.keep(14, null, error);
         }
      }
      try {
         return (File) ((CallSite) c.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.passThrough(thrown);
      }
   }

   private static MethodType selectedFileType() {
      return MethodType.methodType(File.class, new Class<?>[]{Object.class});
   }
}
