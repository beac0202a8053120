/*
 * Holds one mutable record (id, key, count, flags, payload, data, date and label) behind plain
 * getters and setters, and builds its text in toString through calls bound at run time. Each of
 * toText and append1 to append16 owns one slot of the shared Linkage.cells table. On its first
 * call it runs gj, found via bootstrapHandle, to turn an encoded member reference into a
 * ConstantCallSite, and later calls reuse that slot. Whatever lands in a slot first, a call site
 * or a LinkageError, is what every later call and thread gets.
 */
package es.zensavia.transport.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e {
	/**
	 * The byte[] setters keep the caller's array itself and the getters hand back that same array,
	 * so a change made to it elsewhere shows up here; no setter checks for null.
	 */
	private long             id;
	private byte[]           key;
	private int              count;
	private int              flags;
	private byte[]           payload;
	private byte[]           data;
	private Date             date;
	private String           label;

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] value) {
		data = value;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long value) {
		id = value;
	}

	public final byte[] getKey() {
		return key;
	}

	public final void setKey(byte[] value) {
		key = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int value) {
		flags = value;
	}

	public final byte[] getPayload() {
		return payload;
	}

	public final void setPayload(byte[] value) {
		payload = value;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date value) {
		date = value;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String value) {
		label = value;
	}

	@Override
	public final String toString() {
		// Nesting runs innermost first. A builder seeded by c$b.l gets id through append16. Then
		// come separators from c$b.l alternating with key, count, flags, payload, data, date and
		// label, then '}' through append1. Finally toText turns the builder into the result. A
		// link failure in any helper surfaces here as its stored LinkageError.
		return toText(append1(append2(append3(append4(append5(append6(append7(append8(append9(append10(append11(append12(append13(append14(append15(append16(new StringBuilder(c$b.l("")),id),c$b.l("")),key),c$b.l("")),count),c$b.l("")),flags),c$b.l("")),payload),c$b.l("")),data),c$b.l("")),date),c$b.l("")),label),'}'));
	}

	// Call site bootstrap: decodes the encrypted member reference with the seed and links it.
	private static Object gj(Object lookup, Object seed, Object t, Object encoded) {
		boolean done = false;

		// The loop body runs at most once: done is set true before any work, so continue after a
		// caught Exception re-tests the loop, leaves it and ends in a BootstrapMethodError with no
		// cause.
		while (!done) {
			MethodHandle target;
			try {
				done = true;
				int mix0 = 0;
				int mix1 = 0;
				int mix2 = 0;
				int mix3 = 0;
				int[] key = new int[4];
				char[] seedChars;
				// Both seed and encoded may be a char[] or a String; a failed cast throws
				// ClassCastException, which drops to the String branch.
				try {
					seedChars = (char[]) seed;
				} catch (java.lang.Exception failure) {
					seedChars = ((String) seed).toCharArray();
				}
				// The first eight seed chars form four key words, each odd char in the high half:
				// chars 0x0041 then 0x0042 give key[0] = 0x00420041. A shorter seed throws here
				// and ends in BootstrapMethodError.
				key[0] = seedChars[1] << 16 | seedChars[0];
				key[1] = seedChars[3] << 16 | seedChars[2];
				key[2] = seedChars[5] << 16 | seedChars[4];
				key[3] = seedChars[7] << 16 | seedChars[6];
				char[] data;
				try {
					// A char[] argument is rewritten in place below, so the caller's own array
					// changes; a String is copied first by toCharArray.
					data = (char[]) encoded;
				} catch (java.lang.Exception failure) {
					data = ((String) encoded).toCharArray();
				}
				int size = data.length;
				// The mix words start at zero on each call and carry over between blocks, and
				// every 8-char block first runs 48 rounds cycling key words 0 to 3. A char's mask
				// therefore depends on every earlier block, so decoding must run from position 0
				// in order.
				for (int position = 0; position < size; ++position) {
					if (position % 8 == 0) {
						for (int step = 0; step <= 47; ++step) {
							int mixer = step % 4;
							mix1 = mix1 + (mix0 + (mix0 << 6 ^ mix0 >> 8) + (key[mixer] + step));
							mix0 = mix0 + (mix1 + (mix1 << 6 ^ mix1 >> 8) + (key[mixer] + step));
							mix3 = mix3 + (mix2 + (mix2 << 6 ^ mix2 >> 8) + (key[mixer] + step));
							mix2 = mix2 + (mix3 + (mix3 << 6 ^ mix3 >> 8) + (key[mixer] + step));
						}
					}
					// Slots 0 and 4 of a block take the high 16 bits of mix0, slots 1 and 5 the
					// low 16 bits of mix1 (the char cast keeps only those), slots 2 and 6 the high
					// half of mix2, and slots 3 and 7 the low half of mix3. For example, position
					// 13 is slot 5 and uses mix1 from the block begun at 8.
					switch (position % 8) {
						case 0: {
							data[position] = (char) (data[position] ^ (mix0 >> 16));
							break;
						}
						case 4: {
							data[position] = (char) (data[position] ^ (mix0 >> 16));
							break;
						}
						case 1: {
							data[position] = (char) (data[position] ^ mix1);
							break;
						}
						case 5: {
							data[position] = (char) (data[position] ^ mix1);
							break;
						}
						case 2: {
							data[position] = (char) (data[position] ^ (mix2 >> 16));
							break;
						}
						case 6: {
							data[position] = (char) (data[position] ^ (mix2 >> 16));
							break;
						}
						case 3: {
							data[position] = (char) (data[position] ^ mix3);
							break;
						}
						case 7: {
							data[position] = (char) (data[position] ^ mix3);
							break;
						}
						default: {
							break;
						}
					}
				}
				// Layout after decoding: data[1] is the length n of the owner name stored from
				// index 2, and data[n+2] is the length m of the member name stored from n+3. The
				// descriptor fills the rest from n+m+3. With n=3 and m=2 the owner is chars 2 to
				// 4, the name is chars 6 and 7, and the descriptor starts at 8.
				Class<?> owner = Class.forName(new String(data, 2, data[1]));
				MethodHandle handle;
				// A data[0] of 184 resolves a static method; any other value resolves a virtual
				// one, whose handle takes the receiver first. Descriptor types resolve through e's
				// class loader.
				switch (data[0]) {
					case 184: {
						handle = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), e.class.getClassLoader()));
						break;
					}
					default: {
						handle = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), e.class.getClassLoader()));
						break;
					}
				}
				// If the handle cannot be adapted to the requested type, WrongMethodTypeException
				// is caught above like any lookup failure.
				target = handle.asType((MethodType) t);
			} catch (java.lang.Exception missing) {
				continue;
			}
			return new ConstantCallSite(target);
		}
		throw new BootstrapMethodError();
	}

	private static String toText(Object p0) {
		// Linkage.site hands its arguments to gj in order, so the second one serves as gj's seed
		// and the fourth as its encoded reference.
		Linkage site = Linkage.cells.get(0);
		if (site == null) {
			try {
				// Two racing threads may both run gj, but keep stores only the first result and
				// both then use it.
				site = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type1(), ""), null);
			} catch (LinkageError bad) {
				// The LinkageError is stored rather than thrown, so get() rethrows it now and on
				// every later call, and the link is never retried.
				site = Linkage.keep(0, null, bad);
			}
		}
		try {
			// invokeExact needs the static types to match type1 exactly, Object in and String out,
			// which the parameter and the cast provide; Linkage.site has already checked the
			// target's type. Any Throwable, checked ones included, leaves unchanged through pass.
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches a handle to gj itself, typed by type0 as four Objects to Object. Every
		// other slot needs it, so a failure here is stored once and rethrown whenever an empty
		// slot tries to link.
		Linkage site = Linkage.cells.get(1);
		if (site == null) {
			try {
				site = Linkage.keep(1, MethodHandles.lookup().findStatic(e.class, "gj", type0()), null);
			} catch (java.lang.ReflectiveOperationException bad) {
				site = Linkage.keep(1, null, Linkage.failure(bad));
			} catch (LinkageError bad) {
				site = Linkage.keep(1, null, bad);
			}
		}
		return (MethodHandle) site.get();
	}

	private static MethodType type0() {
		Class<?>[] slots = new Class<?>[4];
		slots[0] = java.lang.Object.class;
		slots[1] = java.lang.Object.class;
		slots[2] = java.lang.Object.class;
		slots[3] = java.lang.Object.class;
		return MethodType.methodType(java.lang.Object.class, slots);
	}

	private static MethodType type1() {
		Class<?>[] slots = new Class<?>[1];
		slots[0] = java.lang.Object.class;
		return MethodType.methodType(java.lang.String.class, slots);
	}

	private static StringBuilder append1(Object $L, char value) {
		// Each helper owns a fixed slot, 2 here up to 17 for append16, and the slot's type must
		// match what its body passes to invokeExact. Two helpers of different types sharing a slot
		// would make one fail with WrongMethodTypeException.
		Linkage site = Linkage.cells.get(2);
		if (site == null) {
			try {
				site = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type2(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(2, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static MethodType type2() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = java.lang.Object.class;
		slots[1] = char.class;
		return MethodType.methodType(java.lang.StringBuilder.class, slots);
	}

	private static StringBuilder append2(Object $L, Object value) {
		Linkage site = Linkage.cells.get(3);
		if (site == null) {
			try {
				site = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(3, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static MethodType type3() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = java.lang.Object.class;
		slots[1] = java.lang.Object.class;
		return MethodType.methodType(java.lang.StringBuilder.class, slots);
	}

	private static StringBuilder append3(Object $L, Object value) {
		Linkage site = Linkage.cells.get(4);
		if (site == null) {
			try {
				site = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(4, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append4(Object $L, Object value) {
		Linkage site = Linkage.cells.get(5);
		if (site == null) {
			try {
				site = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(5, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append5(Object $L, Object value) {
		Linkage site = Linkage.cells.get(6);
		if (site == null) {
			try {
				site = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(6, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append6(Object $L, Object value) {
		Linkage site = Linkage.cells.get(7);
		if (site == null) {
			try {
				site = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(7, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append7(Object $L, Object value) {
		Linkage site = Linkage.cells.get(8);
		if (site == null) {
			try {
				site = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(8, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append8(Object $L, Object value) {
		Linkage site = Linkage.cells.get(9);
		if (site == null) {
			try {
				site = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(9, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append9(Object $L, Object value) {
		Linkage site = Linkage.cells.get(10);
		if (site == null) {
			try {
				site = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(10, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append10(Object $L, int value) {
		Linkage site = Linkage.cells.get(11);
		if (site == null) {
			try {
				site = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type4(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(11, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static MethodType type4() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = java.lang.Object.class;
		slots[1] = int.class;
		return MethodType.methodType(java.lang.StringBuilder.class, slots);
	}

	private static StringBuilder append11(Object $L, Object value) {
		Linkage site = Linkage.cells.get(12);
		if (site == null) {
			try {
				site = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(12, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append12(Object $L, int value) {
		Linkage site = Linkage.cells.get(13);
		if (site == null) {
			try {
				site = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type4(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(13, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append13(Object $L, Object value) {
		Linkage site = Linkage.cells.get(14);
		if (site == null) {
			try {
				site = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(14, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append14(Object $L, Object value) {
		Linkage site = Linkage.cells.get(15);
		if (site == null) {
			try {
				site = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(15, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append15(Object $L, Object value) {
		Linkage site = Linkage.cells.get(16);
		if (site == null) {
			try {
				site = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(16, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static StringBuilder append16(Object $L, long value) {
		Linkage site = Linkage.cells.get(17);
		if (site == null) {
			try {
				site = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type5(), ""), null);
			} catch (LinkageError bad) {
				site = Linkage.keep(17, null, bad);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact($L, value);
		} catch (Throwable bad0) {
			throw Linkage.<RuntimeException>pass(bad0);
		}
	}

	private static MethodType type5() {
		Class<?>[] slots = new Class<?>[2];
		slots[0] = java.lang.Object.class;
		slots[1] = long.class;
		return MethodType.methodType(java.lang.StringBuilder.class, slots);
	}

	private static final class Linkage {
		/**
		 * The 18 cells match slots 0 to 17; a helper using index 18 or more would throw
		 * IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(18);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// compareAndSet writes only into an empty cell, so the first result wins, and the cell
			// returned may not be the one just built.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) throw error;
			return value;
		}

		static Object site(MethodHandle boot, Object... args) {
			try {
				// The result must be a CallSite whose target type equals the requested type in
				// args[2]. Errors pass through as they are; any other Throwable is wrapped in
				// BootstrapMethodError.
				Object site = boot.invokeWithArguments(args);
				if (!(site instanceof CallSite)) throw new ClassCastException();
				if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
				return site;
			} catch (Error bad) {
				throw bad;
			} catch (Throwable bad) {
				throw new BootstrapMethodError(bad);
			}
		}

		static Object constant(MethodHandle boot, Object... args) {
			try {
				if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
			} catch (Error bad) {
				throw bad;
			} catch (Throwable bad) {
				throw new BootstrapMethodError(bad);
			}
		}

		static LinkageError failure(java.lang.ReflectiveOperationException bad) {
			// A LinkageError cause is returned as is. Otherwise IllegalAccessException,
			// NoSuchMethodException and NoSuchFieldException map to the matching Error, and
			// anything else, such as ClassNotFoundException, maps to IncompatibleClassChangeError.
			// The cause is set to the original cause, or to the exception itself.
			if (bad.getCause() instanceof LinkageError) return (LinkageError) bad.getCause();
			LinkageError link = new IncompatibleClassChangeError(bad.getMessage());
			if (bad instanceof IllegalAccessException) link = new IllegalAccessError(bad.getMessage());
			if (bad instanceof NoSuchMethodException) link = new NoSuchMethodError(bad.getMessage());
			if (bad instanceof NoSuchFieldException) link = new NoSuchFieldError(bad.getMessage());
			link.initCause(bad.getCause() == null ? bad : bad.getCause());
			return link;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable bad) throws T {
			// T is inferred as RuntimeException at each call and the cast is erased, so the
			// original Throwable is thrown unchanged with no throws clause; the return type only
			// lets callers write throw.
			throw (T) bad;
		}
	}
}
