/*
 * Opens an embedded Derby database through EmbeddedDataSource, creates its tables or loads its
 * data from SQL resources when needed, and later shuts it down. c() builds the data source from
 * the database name, user and password, checks the table metadata, runs the schema script or the
 * data script, and then passes the data source to each of four holder objects. h() undoes a
 * started instance: it hands a formatted string on and clears the static slot that held the
 * instance. Set the name and password before c(). Many library calls go through linkCallN helpers,
 * which link a call site once through ec, cache it in a CallLinkage cell and invoke it.
 */
package es.zensavia.transport;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.derby.iapi.error.StandardException;
import org.apache.derby.jdbc.EmbeddedDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ufe.xik.ut;

public class DB {
  private static Logger LOG = LoggerFactory.getLogger(DB.class);
  /**
   * Initial value comes from c$e.o; a(String) can replace it. c() reads it once when it configures
   * the data source, and h() reads it again when it builds its string.
   */
  private String databaseName = c$e.o("");
  /**
   * The holders are created with the instance, so d() to g() never return null. They only receive
   * the data source at the end of a successful c().
   */
  private final e firstHolder         = new e();

  private final b secondHolder = new b();
  private final d thirdHolder       = new d();
  private final        c fourthHolder      = new c();
  /**
   * Holds the same four objects, in this order, so that c() can hand the data source to each in
   * one loop. A holder left out of this array would never receive it.
   */
  private final TransportUtils[] allHolders       = new TransportUtils[]{firstHolder, secondHolder, thirdHolder, fourthHolder};

  private boolean enabledFlag = false;
  /**
   * While true, c() takes the first of its two attribute-building branches.
   */
  private boolean createAttributes = true;
  /**
   * Set only after every holder has received the data source. h() does real work only while it is
   * true, and resets it.
   */
  private boolean started = false;
  private String user    = c$e.o("");
  /**
   * Appended after the user into the connection attributes in c(), so b(String) must be called
   * before c() to have any effect.
   */
  private String password            = "";
  /**
   * Null until c() runs. Each call to c() creates a new data source and drops the reference to the
   * previous one.
   */
  private EmbeddedDataSource dataSource;

  private static DB defaultInstance;
  private static DB otherInstance;

  /**
   * Creates the instance on the first call and returns the same one afterwards. Once h() on that
   * instance succeeds, the slot is null again, so the next call builds a fresh DB with the default
   * name and an empty password.
   */
  public static DB a() {
    if (defaultInstance == null) {
      defaultInstance = new DB();
    }
    return defaultInstance;
  }

  /**
   * Works like a() but on a separate slot. a() and b() therefore return two distinct objects,
   * which can each be set up with their own database name.
   */
  public static DB b() {
    if (otherInstance == null) {
      otherInstance = new DB();
    }
    return otherInstance;
  }

  /**
   * A private constructor means that a() and b() are the only places that create instances.
   */
  private DB() {
  }

  /**
   * Runs the startup in a fixed order: a preliminary call, then data source setup, then the schema
   * or data check, then the holders. A failure at any step before the holder loop stops everything
   * after it, leaves started false and gives no holder a data source.
   */
  public final void c() {
    LOG.info(b$a.w(""));
    // Gets a Class from a string and passes it to a one-argument call, discarding the result. This
    // happens before any data source exists.
    linkCall0(linkCall1(b$a.w("")));
    this.dataSource = new EmbeddedDataSource();
    LOG.debug(b$a.w(""), this.databaseName);
    this.dataSource.setDatabaseName(this.databaseName);
    // The string given here tells Derby whether to create the database if it does not exist when
    // the first connection opens.
    this.dataSource.setCreateDatabase(b$a.w(""));
    if (this.createAttributes) {
      // Builds the attribute string as a seed string, then the user, then the password, and then
      // converts it with a one-argument call. The two branches differ only in their seed strings
      // and in the call sites they use.
      this.dataSource.setConnectionAttributes(linkCall2(linkCall3(linkCall4(new StringBuilder(b$a.w("")), this.user), this.password)));
    } else {
      this.dataSource.setConnectionAttributes(linkCall5(linkCall6(linkCall7(new StringBuilder(b$a.w("")), this.user), this.password)));
    }
    try {
      // This first connection is where Derby actually opens, or creates, the database files.
      // Errors from here on are caught below.
      Connection connection = this.dataSource.getConnection();
      // Records any failure from the body so that a failed close in the finally block is handed to
      // linkCall8 together with it. The body's exception stays the one that propagates.
      Throwable primary = null;
      try {
        ResultSet resultSet;
        DatabaseMetaData databaseMetaData = connection.getMetaData();
        // Branch trace: if the first getTables has no row, only the schema script runs. If the
        // first table is found but the second has no row, only the data script runs. If both are
        // found, nothing runs. getTables matches the name as stored, and Derby stores unquoted
        // identifiers in upper case.
        if ((resultSet = databaseMetaData.getTables(null, null, b$a.w(""), null)).next()) {
          LOG.debug(b$a.w(""));
          if ((resultSet = databaseMetaData.getTables(null, null, b$a.w(""), null)).next()) {
            LOG.debug(b$a.w(""));
          } else {
            runDataScript(connection);
          }
        } else {
          runSchemaScript(connection);
        }
      } catch (Throwable throwable) {
        primary = throwable;
        // Rethrowing the caught Throwable keeps its original type. The finally block then closes
        // the connection before the exception leaves.
        throw throwable;
      } finally {
        if (connection != null) {
          if (primary != null) {
            try {
              connection.close();
            }
            catch (Throwable suppressed) {
              linkCall8(primary, suppressed);
            }
          } else {
            // The normal path closes the connection directly, and a failure here propagates to the
            // catch below.
            connection.close();
          }
        }
      }
    }
    catch (Exception exception) {
      // Every Exception from connecting, reading metadata or running the scripts ends here and is
      // wrapped in a RuntimeException. An Error is not caught and propagates as it is.
      LOG.debug(b$a.w(""));
      throw new RuntimeException(exception);
    }
    // Hands the data source to the holders in array order, only after the database check has
    // finished without error.
    for (int i = 0; i < this.allHolders.length; ++i) {
      linkCall9(this.allHolders[i], this.dataSource);
    }
    this.started = true;
  }

  /**
   * Returns the same holder object on every call. Before c() has succeeded, this holder has not
   * yet been passed the data source.
   */
  public final e d() {
    return this.firstHolder;
  }

  public final b e() {
    return this.secondHolder;
  }

  public final d f() {
    return this.thirdHolder;
  }

  /**
   * This holder of type c is the one main() exercises after c().
   */
  public final c g() {
    return this.fourthHolder;
  }

  /**
   * Shuts down only an instance that c() has fully started. A second call, or a call after a
   * failed c(), only logs at debug level.
   */
  public final void h() {
    if (this.started) {
      try {
        LOG.info(b$a.w(""));
        // Formats a pattern with two arguments, the current database name and a second string. A
        // name changed with a(String) after c() is the one used here.
        String formatted = linkCall10(b$a.w(""), new Object[]{this.databaseName, b$a.w("")});
        LOG.debug(b$a.w(""), formatted);
        // The static slots are cleared and started is reset only if this call returns normally.
        es.zensavia.transport.util.c.a(formatted);
        // The identity check means an old instance, whose slot already holds a replacement, does
        // not clear that replacement's slot.
        if (this == defaultInstance) {
          defaultInstance = null;
        }
        if (this == otherInstance) {
          otherInstance = null;
        }
        this.started = false;
      }
      catch (Throwable throwable) {
        // Any failure is logged and swallowed. started stays true, so h() can be called again to
        // retry.
        LOG.error(b$a.w(""), throwable);
      }
    } else {
      LOG.debug(b$a.w(""));
    }
  }

  /**
   * Reads a classpath script as UTF-8 and splits it into statements. Each piece passes through a
   * one-argument string call, is logged, and is executed if it is not blank. Statements run in
   * order on one Statement, and the first failing one stops the rest.
   */
  private static void runSchemaScript(Connection connection) {
    try {
      LOG.debug(b$a.w(""));
      Statement statement = connection.createStatement();
      // Opened through openResource, so the stream this method reads and closes is the ut wrapper.
      InputStream stream = DB.openResource(DB.class, b$a.w(""));
      // If reading fails, primary holds the failure and the stream is closed in the handler below.
      // A failure from that close is handed to linkCall12 together with primary, and the original
      // is rethrown.
      Throwable primary = null;
      String script;
      try {
        try {
          // Reads the whole resource into memory, so the script file must be UTF-8.
          script = IOUtils.toString(stream, StandardCharsets.UTF_8);
        }
        catch (Throwable throwable) {
          primary = throwable;
          throw throwable;
        }
      }
      catch (Throwable throwable) {
        if (stream != null) {
          if (primary != null) {
            try {
              linkCall11(stream);
            }
            catch (Throwable suppressed) {
              linkCall12(primary, suppressed);
            }
          } else {
            linkCall13(stream);
          }
        }
        throw throwable;
      }
      if (stream != null) {
        // On success the stream is closed here, before any SQL runs.
        linkCall14(stream);
      }
      // commons-lang split treats its second argument as a set of separator chars and drops empty
      // tokens. A separator char inside a SQL literal would therefore cut that statement in two.
      String[] statements = StringUtils.split(script, b$a.w(""));
      try {
        for (int i = 0; i < statements.length; ++i) {
          String sql = linkCall15(statements[i]);
          LOG.debug(sql);
          // Skips blank pieces, such as the text after a final separator, so they never reach
          // execute.
          if (!StringUtils.isBlank(sql)) {
            // New JDBC connections start in auto-commit mode, so statements that ran before a
            // failing one stay applied.
            statement.execute(sql);
          }
        }
      } finally {
        // The statement is closed whether the loop finishes or fails part-way.
        statement.close();
      }
      LOG.debug(b$a.w(""));
    }
    catch (Throwable undeclared) {
      // rethrow lets checked exceptions such as SQLException and IOException leave a method with
      // no throws clause. c() catches them as Exception.
      throw rethrow(undeclared);
    }
  }

  /**
   * Follows the same read, close, split and execute sequence as runSchemaScript, but takes its
   * resource name, separator and log texts from c$e.o and uses cells 17 to 21.
   */
  private static void runDataScript(Connection connection) {
    try {
      LOG.debug(c$e.o(""));
      Statement statement = connection.createStatement();
      InputStream stream = DB.openResource(DB.class, c$e.o(""));
      Throwable primary = null;
      String script;
      try {
        try {
          script = IOUtils.toString(stream, StandardCharsets.UTF_8);
        }
        catch (Throwable throwable) {
          primary = throwable;
          throw throwable;
        }
      }
      catch (Throwable throwable) {
        if (stream != null) {
          if (primary != null) {
            try {
              linkCall16(stream);
            }
            catch (Throwable suppressed) {
              linkCall17(primary, suppressed);
            }
          } else {
            linkCall18(stream);
          }
        }
        throw throwable;
      }
      if (stream != null) {
        linkCall19(stream);
      }
      // The separator is again a set of characters, and empty tokens are dropped.
      String[] statements = StringUtils.split(script, c$e.o(""));
      try {
        for (int i = 0; i < statements.length; ++i) {
          String sql = linkCall20(statements[i]);
          LOG.debug(sql);
          if (!StringUtils.isBlank(sql)) {
            statement.execute(sql);
          }
        }
      } finally {
        statement.close();
      }
      LOG.debug(c$e.o(""));
    }
    catch (Throwable undeclared) {
      // Unchecked rethrow of checked exceptions, caught and wrapped by c().
      throw rethrow(undeclared);
    }
  }

  public final String i() {
    return this.databaseName;
  }

  /**
   * Takes effect only for a later c(). After c() the data source keeps the old name, while h()
   * formats with the new one.
   */
  public final void a(String databaseName) {
    this.databaseName = databaseName;
  }

  /**
   * Must be called before c(), which reads the password once while building the connection
   * attributes.
   */
  public final void b(String password) {
    this.password = password;
  }

  /**
   * Runs a sequence on the default instance: a preliminary call, one printed line, then name and
   * password set and c() run. It then makes several calls on the fourth holder and prints each
   * result. The finally block makes sure h() runs whenever a() was reached.
   */
  public static void main(String[] args) {
    // Starts as null so that the finally block can tell whether a() was ever reached.
    DB db = null;
    try {
      // Passes the Thread returned by a no-argument call to a one-argument void call.
      linkCall21(linkCall22());
      // Prints a seed string followed by a boolean taken from a Thread returned by another
      // no-argument call.
      linkCall23(System.out, linkCall24(linkCall25(new StringBuilder(b$a.w("")), linkCall26(linkCall27()))));
      db = DB.a();
      // Writes the fields directly instead of calling the setters. These writes must come before
      // c(), which reads both.
      db.password = b$a.w("");
      db.databaseName = b$a.w("");
      db.c();
      c holder = db.fourthHolder;
      // Calls the holder with the arguments 1L and a string, and prints the boolean result.
      linkCall28(System.out, linkCall29(holder, 1L, b$a.w("")));
      linkCall30(System.out, linkCall31(holder, b$a.w("")));
      linkCall32(System.out, linkCall33(holder, b$a.w("")));
      // Calls the holder with a string and 3L, and prints the boolean result. The call at
      // linkCall40 below has the same argument shape but its own call site.
      linkCall34(System.out, linkCall35(holder, b$a.w(""), 3L));
      linkCall36(System.out, linkCall37(holder, b$a.w("")));
      // Prints a fixed string between the two groups of calls.
      linkCall38(System.out, b$a.w(""));
      linkCall39(System.out, linkCall40(holder, b$a.w(""), 3L));
      linkCall41(System.out, linkCall42(holder, b$a.w("")));
    }
    catch (Throwable throwable) {
      // Hands the caught throwable to a one-argument call, then gets a second Throwable from it
      // with another call. The message is printed only if that second throwable is a Derby
      // StandardException whose SQL state matches a string.
      linkCall43(throwable);
      Throwable cause = linkCall44(throwable);
      if (cause instanceof StandardException
          && linkCall45(b$a.w(""), ((StandardException) cause).getSQLState())) {
        linkCall46(System.out, b$a.w(""));
      }
    }
    finally {
      // If c() failed, started is false, so h() only logs.
      if (db != null) {
        db.h();
      }
    }
  }

  /**
   * Gets the stream for the given class and name through linkCall47 and wraps it in ut. Both
   * script runners open their resources here.
   */
  static InputStream openResource(Class clazz, String string) throws IOException {
    return new ut(DB.linkCall47(clazz, string));
  }

  // Bootstrap for the call sites below: decodes the owner, member name and descriptor of the target.
  private static Object ec(Object lookup, Object name, Object type, Object encoded) {
    // Accepts name and encoded either as char[] or as String. The cast to char[] is tried first,
    // and its ClassCastException sends the code to the toString path.
    MethodHandle handle;
    try {
      char[] nameChars;
      try {
        nameChars = (char[]) name;
      }
      catch (Exception exception) {
        nameChars = ((String) name).toCharArray();
      }
      // the key is packed from the first eight chars of the name
      int[] key = new int[4];
      // Each key word packs two chars, with the odd-index char in the high 16 bits. For example,
      // chars 0x0061 and 0x0062 give key[0] = 0x00620061.
      key[0] = nameChars[1] << 16 | nameChars[0];
      key[1] = nameChars[3] << 16 | nameChars[2];
      key[2] = nameChars[5] << 16 | nameChars[4];
      key[3] = nameChars[7] << 16 | nameChars[6];
      char[] chars;
      try {
        chars = (char[]) encoded;
      }
      catch (Exception exception) {
        chars = ((String) encoded).toCharArray();
      }
      // These four accumulators carry over from one block of eight chars to the next, so every
      // block's stream depends on all earlier rounds. int overflow wraps modulo 2^32 in Java, so
      // the result is the same on every JVM.
      int mixA = 0;
      int mixB = 0;
      int mixC = 0;
      int mixD = 0;
      int length = chars.length;
      for (int index = 0; index < length; index++) {
        // Once for every eight chars, 48 rounds refresh all four values. Each round adds key[round
        // % 4] + round; round 5, for example, adds key[1] + 5.
        if (index % 8 == 0) {
          for (int round = 0; round <= 47; round++) {
            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
          }
        }
        // Positions 0 and 4 take bits 16 to 31 of mixA, 1 and 5 the low 16 bits of mixB, 2 and 6
        // bits 16 to 31 of mixC, and 3 and 7 the low 16 bits of mixD. The cast to char keeps the
        // low 16 bits. The XOR is done in place, so a char[] argument is modified. The default
        // case cannot be reached, because index % 8 is 0 to 7.
        switch (index % 8) {
          case 0:
            chars[index] = (char) (mixA >> 16 ^ chars[index]);
            break;
          case 1:
            chars[index] = (char) (mixB ^ chars[index]);
            break;
          case 2:
            chars[index] = (char) (mixC >> 16 ^ chars[index]);
            break;
          case 3:
            chars[index] = (char) (mixD ^ chars[index]);
            break;
          case 4:
            chars[index] = (char) (mixA >> 16 ^ chars[index]);
            break;
          case 5:
            chars[index] = (char) (mixB ^ chars[index]);
            break;
          case 6:
            chars[index] = (char) (mixC >> 16 ^ chars[index]);
            break;
          case 7:
            chars[index] = (char) (mixD ^ chars[index]);
            break;
          default:
            break;
        }
      }
      // Layout of the result: chars[0] is the kind, chars[1] is the owner name length n, and the
      // owner name starts at index 2. chars[n+2] is the member name length m, the member name
      // starts at n+3, and the descriptor fills the rest from n+m+3. For example, n=16 and m=8 put
      // the owner at 2 to 17, m at 18, the name at 19 to 26 and the descriptor from 27.
      // Class.forName uses DB's class loader.
      Class owner = Class.forName(new String(chars, 2, chars[1]));
      MethodHandle target;
      switch (chars[0]) {
        // 0xb8 (invokestatic) selects a static target
        case '\u00b8':
          target = ((MethodHandles.Lookup) lookup)
              .findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
              chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DB.class.getClassLoader()));
          break;
        // Any other kind resolves a virtual method, and the receiver becomes the handle's first
        // parameter.
        default:
          target = ((MethodHandles.Lookup) lookup)
              .findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
              chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DB.class.getClassLoader()));
          break;
      }
      // asType adapts the found handle to the call site's type, for example by casting Object
      // parameters to the declared types. A mismatch throws here.
      handle = target.asType((MethodType) type);
    }
    catch (Exception exception) {
      // Every failure during linking, including a missing class, an unreachable member or an index
      // out of range, becomes a BootstrapMethodError with no cause attached.
      throw new BootstrapMethodError();
    }
    // A ConstantCallSite fixes the target once linked, so later calls skip this method entirely.
    return new ConstantCallSite(handle);
  }

  /**
   * T is inferred as RuntimeException at the call site, and the cast is erased, so the original
   * throwable is thrown unchanged without a throws clause. The return type lets callers write
   * throw rethrow(x) so that the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * The pattern shared by every linkCallN: read its own cell. If the cell is empty, link through
   * ec with this class's lookup and the call type, and store either the site or the LinkageError.
   * A stored error is rethrown on each later call, so a failed link is never retried. invokeExact
   * needs the argument and result types to match the MethodType exactly.
   */
  private static Object linkCall0(Object object) {
    Object object2;
    CallLinkage callLinkage = CallLinkage.cells.get(0);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(0, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType1(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(0, null, linkageError);
      }
    }
    try {
      object2 = ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      // pass rethrows whatever the target threw with its type unchanged, so callers see the
      // library's own exceptions.
      throw CallLinkage.pass(throwable);
    }
    return object2;
  }

  /**
   * Caches a handle to ec in cell 1, shared by every call site. A lookup failure is converted to a
   * LinkageError by failure and stored, so later call sites fail the same way.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinkage callLinkage = CallLinkage.cells.get(1);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(DB.class, "ec", DB.methodType0()), null);
      }
      catch (ReflectiveOperationException reflectiveOperationException) {
        callLinkage = CallLinkage.keep(1, null, CallLinkage.failure(reflectiveOperationException));
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle)callLinkage.get();
  }

  /**
   * Matches ec's signature of four Objects returning Object. It must change whenever ec's
   * parameters change, or findStatic fails.
   */
  private static MethodType methodType0() {
    Class<?>[] clazzArray = {Object.class, Object.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, clazzArray);
  }

  /**
   * Call type for linkCall0: one Object in and Object out, matching the exact type invokeExact
   * uses there.
   */
  private static MethodType methodType1() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(Object.class, clazzArray);
  }

  /**
   * Cell 2 holds a site typed (Object)Class. c() uses it to get the Class passed to linkCall0.
   */
  private static Class linkCall1(Object object) {
    Class clazz;
    CallLinkage callLinkage = CallLinkage.cells.get(2);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(2, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType2(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(2, null, linkageError);
      }
    }
    try {
      clazz = (Class)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return clazz;
  }

  private static MethodType methodType2() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(Class.class, clazzArray);
  }

  /**
   * Cell 3 turns the first branch's attribute builder into the string passed to
   * setConnectionAttributes.
   */
  private static String linkCall2(Object object) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(3);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(3, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType3(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(3, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  private static MethodType methodType3() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(String.class, clazzArray);
  }

  /**
   * Cell 4 appends the password in the first branch. Even with an identical call type, each source
   * call keeps its own cell, because each can link to a different target.
   */
  private static StringBuilder linkCall3(Object object, Object object2) {
    StringBuilder stringBuilder;
    CallLinkage callLinkage = CallLinkage.cells.get(4);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(4, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType4(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(4, null, linkageError);
      }
    }
    try {
      stringBuilder = (StringBuilder)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return stringBuilder;
  }

  private static MethodType methodType4() {
    Class<?>[] clazzArray = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, clazzArray);
  }

  /**
   * Cell 5 appends the user in the first branch, the step applied first to the new builder.
   */
  private static StringBuilder linkCall4(Object object, Object object2) {
    StringBuilder stringBuilder;
    CallLinkage callLinkage = CallLinkage.cells.get(5);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(5, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType4(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(5, null, linkageError);
      }
    }
    try {
      stringBuilder = (StringBuilder)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return stringBuilder;
  }

  /**
   * Cells 6 to 8, here and in the next two helpers, serve the second attribute branch, with the
   * same shapes as cells 3 to 5.
   */
  private static String linkCall5(Object object) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(6);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(6, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType3(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(6, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  private static StringBuilder linkCall6(Object object, Object object2) {
    StringBuilder stringBuilder;
    CallLinkage callLinkage = CallLinkage.cells.get(7);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(7, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType4(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(7, null, linkageError);
      }
    }
    try {
      stringBuilder = (StringBuilder)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return stringBuilder;
  }

  private static StringBuilder linkCall7(Object object, Object object2) {
    StringBuilder stringBuilder;
    CallLinkage callLinkage = CallLinkage.cells.get(8);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(8, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType4(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(8, null, linkageError);
      }
    }
    try {
      stringBuilder = (StringBuilder)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return stringBuilder;
  }

  /**
   * Cell 9 is a void (Object,Object) site that receives the connection body's failure and the
   * failure from closing the connection.
   */
  private static void linkCall8(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(9);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(9, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(9, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static MethodType methodType5() {
    Class<?>[] clazzArray = {Object.class, Object.class};
    return MethodType.methodType(Void.TYPE, clazzArray);
  }

  /**
   * Cell 10 receives one holder and the data source, and runs once for each holder in c().
   */
  private static void linkCall9(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(10);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(10, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(10, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * The Object[] goes to the target as a single argument, so a variable-arity target receives it
   * as its argument array.
   */
  private static String linkCall10(Object object, Object[] objectArray) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(11);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(11, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType6(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(11, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object, objectArray);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  private static MethodType methodType6() {
    Class<?>[] clazzArray = {Object.class, Object[].class};
    return MethodType.methodType(String.class, clazzArray);
  }

  /**
   * Cell 12 handles the stream in the schema script's failure path. Cells 13 to 15 below serve the
   * attached close failure and the two plain-close paths.
   */
  private static void linkCall11(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(12);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(12, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(12, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static MethodType methodType7() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(Void.TYPE, clazzArray);
  }

  private static void linkCall12(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(13);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(13, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(13, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall13(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(14);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(14, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(14, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall14(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(15);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(15, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(15, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * Cell 16 maps each split piece of the schema script to the string that is logged and executed.
   */
  private static String linkCall15(Object object) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(16);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(16, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType3(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(16, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  /**
   * Cells 17 to 21, in this and the next four helpers, mirror cells 12 to 16 for the data script.
   */
  private static void linkCall16(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(17);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(17, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(17, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall17(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(18);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(18, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(18, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall18(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(19);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(19, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(19, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall19(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(20);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(20, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(20, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static String linkCall20(Object object) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(21);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(21, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType3(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(21, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  /**
   * Cell 22 is the void call in main that receives the Thread from cell 23.
   */
  private static void linkCall21(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(22);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(22, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(22, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * A zero-argument site typed ()Thread, so invokeExact is called with no arguments.
   */
  private static Thread linkCall22() {
    Thread thread;
    CallLinkage callLinkage = CallLinkage.cells.get(23);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(23, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType8(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(23, null, linkageError);
      }
    }
    try {
      thread = (Thread)((CallSite)callLinkage.get()).getTarget().invokeExact();
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return thread;
  }

  private static MethodType methodType8() {
    Class<?>[] clazzArray = {};
    return MethodType.methodType(Thread.class, clazzArray);
  }

  /**
   * Cell 24 receives System.out and the first string built in main.
   */
  private static void linkCall23(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(24);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(24, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(24, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static String linkCall24(Object object) {
    String string;
    CallLinkage callLinkage = CallLinkage.cells.get(25);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(25, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType3(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(25, null, linkageError);
      }
    }
    try {
      string = (String)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return string;
  }

  /**
   * The boolean stays primitive in the call type, so it is never boxed when invoked.
   */
  private static StringBuilder linkCall25(Object object, boolean bl) {
    StringBuilder stringBuilder;
    CallLinkage callLinkage = CallLinkage.cells.get(26);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(26, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType9(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(26, null, linkageError);
      }
    }
    try {
      stringBuilder = (StringBuilder)((CallSite)callLinkage.get()).getTarget().invokeExact(object, bl);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return stringBuilder;
  }

  private static MethodType methodType9() {
    Class<?>[] clazzArray = {Object.class, Boolean.TYPE};
    return MethodType.methodType(StringBuilder.class, clazzArray);
  }

  /**
   * Cell 27 returns a primitive boolean from the Thread given by cell 28. The cast to boolean must
   * match methodType10 exactly.
   */
  private static boolean linkCall26(Object object) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(27);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(27, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType10(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(27, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static MethodType methodType10() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(Boolean.TYPE, clazzArray);
  }

  private static Thread linkCall27() {
    Thread thread;
    CallLinkage callLinkage = CallLinkage.cells.get(28);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(28, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType8(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(28, null, linkageError);
      }
    }
    try {
      thread = (Thread)((CallSite)callLinkage.get()).getTarget().invokeExact();
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return thread;
  }

  /**
   * Cells 29, 31, 35 and 40 share the (Object,boolean)void shape and each print one boolean result
   * in main.
   */
  private static void linkCall28(Object object, boolean bl) {
    CallLinkage callLinkage = CallLinkage.cells.get(29);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(29, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType11(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(29, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, bl);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static MethodType methodType11() {
    Class<?>[] clazzArray = {Object.class, Boolean.TYPE};
    return MethodType.methodType(Void.TYPE, clazzArray);
  }

  /**
   * Cell 30 is typed (Object,long,Object)boolean and receives the holder, 1L and a string.
   */
  private static boolean linkCall29(Object object, long l, Object object2) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(30);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(30, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType12(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(30, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object, l, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static MethodType methodType12() {
    Class<?>[] clazzArray = {Object.class, Long.TYPE, Object.class};
    return MethodType.methodType(Boolean.TYPE, clazzArray);
  }

  private static void linkCall30(Object object, boolean bl) {
    CallLinkage callLinkage = CallLinkage.cells.get(31);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(31, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType11(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(31, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, bl);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static boolean linkCall31(Object object, Object object2) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(32);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(32, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType13(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(32, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static MethodType methodType13() {
    Class<?>[] clazzArray = {Object.class, Object.class};
    return MethodType.methodType(Boolean.TYPE, clazzArray);
  }

  /**
   * Cells 33, 37 and 42 share the (Object,long)void shape and each print one long result from the
   * holder.
   */
  private static void linkCall32(Object object, long l) {
    CallLinkage callLinkage = CallLinkage.cells.get(33);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(33, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType14(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(33, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, l);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static MethodType methodType14() {
    Class<?>[] clazzArray = {Object.class, Long.TYPE};
    return MethodType.methodType(Void.TYPE, clazzArray);
  }

  /**
   * Cells 34, 38 and 43 return primitive longs from the holder and a string.
   */
  private static long linkCall33(Object object, Object object2) {
    long l;
    CallLinkage callLinkage = CallLinkage.cells.get(34);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(34, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType15(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(34, null, linkageError);
      }
    }
    try {
      l = (long)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return l;
  }

  private static MethodType methodType15() {
    Class<?>[] clazzArray = {Object.class, Object.class};
    return MethodType.methodType(Long.TYPE, clazzArray);
  }

  private static void linkCall34(Object object, boolean bl) {
    CallLinkage callLinkage = CallLinkage.cells.get(35);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(35, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType11(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(35, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, bl);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * Cells 36 and 41 are typed (Object,Object,long)boolean and receive the holder, a string and 3L.
   */
  private static boolean linkCall35(Object object, Object object2, long l) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(36);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(36, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType16(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(36, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2, l);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static MethodType methodType16() {
    Class<?>[] clazzArray = {Object.class, Object.class, Long.TYPE};
    return MethodType.methodType(Boolean.TYPE, clazzArray);
  }

  private static void linkCall36(Object object, long l) {
    CallLinkage callLinkage = CallLinkage.cells.get(37);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(37, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType14(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(37, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, l);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static long linkCall37(Object object, Object object2) {
    long l;
    CallLinkage callLinkage = CallLinkage.cells.get(38);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(38, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType15(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(38, null, linkageError);
      }
    }
    try {
      l = (long)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return l;
  }

  /**
   * Cell 39 prints the fixed separator string in main.
   */
  private static void linkCall38(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(39);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(39, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(39, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static void linkCall39(Object object, boolean bl) {
    CallLinkage callLinkage = CallLinkage.cells.get(40);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(40, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType11(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(40, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, bl);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static boolean linkCall40(Object object, Object object2, long l) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(41);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(41, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType16(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(41, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2, l);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static void linkCall41(Object object, long l) {
    CallLinkage callLinkage = CallLinkage.cells.get(42);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(42, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType14(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(42, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, l);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  private static long linkCall42(Object object, Object object2) {
    long l;
    CallLinkage callLinkage = CallLinkage.cells.get(43);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(43, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType15(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(43, null, linkageError);
      }
    }
    try {
      l = (long)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return l;
  }

  /**
   * Cell 44 receives the throwable caught in main before its cause is examined.
   */
  private static void linkCall43(Object object) {
    CallLinkage callLinkage = CallLinkage.cells.get(44);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(44, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType7(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(44, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * Cell 45 returns the Throwable that main checks against StandardException.
   */
  private static Throwable linkCall44(Object object) {
    Throwable throwable;
    CallLinkage callLinkage = CallLinkage.cells.get(45);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(45, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType17(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(45, null, linkageError);
      }
    }
    try {
      throwable = (Throwable)((CallSite)callLinkage.get()).getTarget().invokeExact(object);
    }
    catch (Throwable throwable2) {
      throw CallLinkage.pass(throwable2);
    }
    return throwable;
  }

  private static MethodType methodType17() {
    Class<?>[] clazzArray = {Object.class};
    return MethodType.methodType(Throwable.class, clazzArray);
  }

  /**
   * Cell 46 compares a string with the SQL state and returns the result as a primitive boolean.
   */
  private static boolean linkCall45(Object object, Object object2) {
    boolean bl;
    CallLinkage callLinkage = CallLinkage.cells.get(46);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(46, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType13(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(46, null, linkageError);
      }
    }
    try {
      bl = (boolean)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return bl;
  }

  private static void linkCall46(Object object, Object object2) {
    CallLinkage callLinkage = CallLinkage.cells.get(47);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(47, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType5(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(47, null, linkageError);
      }
    }
    try {
      ((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
  }

  /**
   * Cell 48 returns the InputStream for a class and resource name, which openResource then wraps.
   */
  private static InputStream linkCall47(Object object, Object object2) {
    InputStream inputStream;
    CallLinkage callLinkage = CallLinkage.cells.get(48);
    if (callLinkage == null) {
      try {
        callLinkage = CallLinkage.keep(48, CallLinkage.site(DB.bootstrapHandle(), MethodHandles.lookup(), "", DB.methodType18(), ""), null);
      }
      catch (LinkageError linkageError) {
        callLinkage = CallLinkage.keep(48, null, linkageError);
      }
    }
    try {
      inputStream = (InputStream)((CallSite)callLinkage.get()).getTarget().invokeExact(object, object2);
    }
    catch (Throwable throwable) {
      throw CallLinkage.pass(throwable);
    }
    return inputStream;
  }

  private static MethodType methodType18() {
    Class<?>[] clazzArray = {Object.class, Object.class};
    return MethodType.methodType(InputStream.class, clazzArray);
  }

  // Caches each linked call site (or its linkage failure) in its own cell.
  private static final class CallLinkage {
    /**
     * Holds 49 cells. linkCall0 uses index 0, bootstrapHandle index 1, and linkCallN for N from 1
     * to 47 uses index N+1. A new call site needs an unused index below the array length, because
     * sharing an index would return the wrong site.
     */
    static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(49);
    /**
     * In the code shown, exactly one of value or error is non-null for each stored entry.
     */
    final Object value;
    final LinkageError error;

    CallLinkage(Object object, LinkageError linkageError) {
      this.value = object;
      this.error = linkageError;
    }

    /**
     * compareAndSet lets only the first writer fill the cell. Re-reading the cell means a thread
     * that loses a race uses the winner's site, so every caller shares one linked site.
     */
    static CallLinkage keep(int n, Object object, LinkageError linkageError) {
      cells.compareAndSet(n, null, new CallLinkage(object, linkageError));
      return cells.get(n);
    }

    /**
     * A stored linkage error is thrown on every access, not just the first.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }

    /**
     * Calls the bootstrap handle with the lookup, name, type and data, in that order. The result
     * must be a CallSite whose target type equals objectArray[2], the requested type. Errors pass
     * through, and any other throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle methodHandle, Object ... objectArray) {
      try {
        Object object = methodHandle.invokeWithArguments(objectArray);
        if (!(object instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)object).getTarget().type().equals(objectArray[2])) {
          throw new WrongMethodTypeException();
        }
        return object;
      }
      catch (Error error) {
        throw error;
      }
      catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Requires a bootstrap handle with at least two parameters whose first is Lookup. It invokes
     * that handle and passes the result through an identity handle for the class in
     * objectArray[2], which converts the value to that type.
     */
    static Object constant(MethodHandle methodHandle, Object ... objectArray) {
      try {
        if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
      }
      catch (Error error) {
        throw error;
      }
      catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Uses the cause directly if it is already a LinkageError. Otherwise it maps by exception type
     * and falls back to IncompatibleClassChangeError. For example, a NoSuchMethodException with no
     * cause becomes a NoSuchMethodError whose cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
      if (reflectiveOperationException.getCause() instanceof LinkageError) {
        return (LinkageError)reflectiveOperationException.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
      if (reflectiveOperationException instanceof IllegalAccessException) {
        error = new IllegalAccessError(reflectiveOperationException.getMessage());
      }
      if (reflectiveOperationException instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(reflectiveOperationException.getMessage());
      }
      if (reflectiveOperationException instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(reflectiveOperationException.getMessage());
      }
      error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
      return error;
    }

    /**
     * Works the same way as DB.rethrow, so target exceptions leave the linkCall helpers with their
     * original types.
     */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
