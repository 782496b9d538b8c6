// Stand-in for DataFixerUpper's Products (the field groups that RecordCodecBuilder applies).
package com.mojang.datafixers;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
@SuppressWarnings("unchecked")
public interface Products {
	record P1<F, T1>(RecordCodecBuilder<?, T1> t1) {
		public <T2> P2<F, T1, T2> and(RecordCodecBuilder<?, T2> t2) { return new P2<>(t1, t2); }
		/**
		 * The instance argument is ignored here, unlike DataFixerUpper, where apply builds its
		 * codec through the instance; combine decodes the fields instead.
		 */
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
			return combine(a -> function.apply((T1) a[0]), t1);
		}
	}
	record P2<F, T1, T2>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1]), t1, t2);
		}
	}
	record P3<F, T1, T2, T3>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]), t1, t2, t3);
		}
	}
	record P4<F, T1, T2, T3, T4>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]), t1, t2, t3, t4);
		}
	}
	record P5<F, T1, T2, T3, T4, T5>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]), t1, t2, t3, t4, t5);
		}
	}
	record P6<F, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]), t1, t2, t3, t4, t5, t6);
		}
	}
	record P7<F, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]), t1, t2, t3, t4, t5, t6, t7);
		}
	}
	record P10<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7, RecordCodecBuilder<?, T8> t8, RecordCodecBuilder<?, T9> t9, RecordCodecBuilder<?, T10> t10) {
		public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> function) {
			return combine(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]), t1, t2, t3, t4, t5, t6, t7, t8, t9, t10);
		}
	}
	private static <O, R> RecordCodecBuilder<O, R> combine(Function<Object[], R> function, RecordCodecBuilder<?, ?>... fields) {
		return new RecordCodecBuilder<>(null, new MapCodec<>() {
			public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
				Object[] values = new Object[fields.length];
				List<String> errors = new ArrayList<>();
				for (int i = 0; i < values.length; i++) {
					int at = i;
					fields[i].codec().decode(ops, input).ifSuccess(v -> values[at] = v).ifError(e -> errors.add(e.message()));
				}
				return errors.isEmpty() ? DataResult.success(function.apply(values)) : DataResult.error(() -> String.join("; ", errors));
			}
			public <T> void encode(R input, DynamicOps<T> ops, Map<String, DataResult<T>> out) {
				for (RecordCodecBuilder<?, ?> field : fields) {
					RecordCodecBuilder<Object, Object> f = (RecordCodecBuilder<Object, Object>) field;
					f.codec().encode(f.getter().apply(input), ops, out);
				}
			}
		});
	}
}
