package com.calrevex.blob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTTime;
import com.calrevex.core.ABTValue;
import com.calrevex.core.IABTValue;

/**
 * A piecewise constant function of time: ordered segments [start, finish) with a rate per second,
 * and a base rate wherever no segment lies. The amount over a window is the integral of the rate,
 * so a labour curve at rate 1.0 holds one work-second per second. Type 0 is an amount curve (base
 * 0); type 1 a rate curve, such as an availability where 1.0 is one full-time unit. A null time
 * bound is open on that side; a null curve argument changes nothing.
 */
public class ABTCurve extends ABTValue {

	private static final long serialVersionUID = 1L;

	/** Below this an amount left over counts as reached. */
	private static final double EPSILON = 1e-9;

	private final int type_;
	private double base_;
	private final ABTSegmentList segs_ = new ABTSegmentList();

	public ABTCurve() { this(0, 0.0); }

	public ABTCurve(int type, double rate) {
		type_ = type;
		base_ = rate;
	}

	public int getType() { return type_; }

	/** The rate wherever no segment lies. */
	public double getBaseRate() { return base_; }

	/** The amount of all segments. */
	public double getSum() {
		double sum = 0;
		for (ABTSegment s : segs_.list()) sum += s.rate_ * (s.finish_ - s.start_);
		return sum;
	}

	/** The amount in [from, to); an open bound stops at the curve's start or finish. */
	public double getSum(ABTTime from, ABTTime to) {
		List<ABTSegment> l = segs_.list();
		// With no segments, an open bound gives lo = MAX and hi = MIN, an empty window, so the sum
		// is 0.
		long lo = from != null ? from.getSeconds() : l.isEmpty() ? Long.MAX_VALUE : l.get(0).start_;
		long hi = to != null ? to.getSeconds() : l.isEmpty() ? Long.MIN_VALUE : l.get(l.size() - 1).finish_;
		double sum = 0;
		for (ABTSegment s : pieces(lo, hi)) sum += s.rate_ * (s.finish_ - s.start_);
		return sum;
	}

	/** The start of the first segment, zero-rate ones included; null without segments. */
	public ABTTime getStart() { return segs_.size() == 0 ? null : new ABTTime(segs_.at(0).start_); }

	public ABTTime getFinish() { return segs_.size() == 0 ? null : new ABTTime(segs_.at(segs_.size() - 1).finish_); }

	public double getRate(ABTTime t) {
		long s = t.getSeconds();
		int i = after(s);
		// after(s) gives the first segment finishing after s. If that segment starts later, s lies
		// in a gap and the base rate applies.
		return i < segs_.size() && segs_.at(i).start_ <= s ? segs_.at(i).rate_ : base_;
	}

	/** The curve's own, live segment list. */
	public ABTSegmentList getSegments() { return segs_; }

	/** True when every segment rate is 0 (and, for a rate curve, the base too). */
	public boolean isZero() {
		for (ABTSegment s : segs_.list()) if (s.rate_ != 0) return false;
		// The base of an amount curve is not checked.
		return type_ != 1 || base_ == 0;
	}

	/**
	 * Replaces what lies in [from, to). On an amount curve the value is an amount, spread evenly
	 * over cal's working time there (over elapsed time without cal or working time); an amount of 0
	 * leaves one zero-rate segment, which keeps the dates. On a rate curve the value is the rate of
	 * the working time, and the non-working time between gets rate 0.
	 */
	public void setSegment(ABTTime from, ABTTime to, double value, ABTCalendar cal) {
		long a = from.getSeconds(), b = to.getSeconds();
		List<ABTSegment> l = type_ == 1 ? rates(a, b, value, cal) : spread(a, b, value, cal);
		// The replaced range runs to the last new segment's finish, since an amount on an empty
		// window gets a one-second segment past b.
		replace(Math.min(a, b), l.isEmpty() ? Math.max(a, b) : Math.max(Math.max(a, b), l.get(l.size() - 1).finish_), l);
	}

	/** Adds amount spread over [from, to) as setSegment spreads it on an amount curve. */
	public void addSegment(ABTTime from, ABTTime to, double amount, ABTCalendar cal) {
		ABTCurve c = new ABTCurve();
		// Spreading onto a fresh base-0 curve and adding it leaves this curve's base unchanged.
		c.segs_.set(spread(from.getSeconds(), to.getSeconds(), amount, cal));
		addCurve(c);
	}

	/** Keeps only the segments, or their parts, inside [from, to). */
	public void clipSegment(ABTTime from, ABTTime to) { segs_.set(pieces(lower(from), upper(to), false)); }

	/** Removes the segments, or their parts, inside [from, to). */
	public void resetSegment(ABTTime from, ABTTime to) { replace(lower(from), upper(to), List.of()); }

	public void addCurve(ABTCurve c) { combine(c, false, (x, y) -> x + y); }

	/** The same sum as addCurve. */
	public void rawAddCurve(ABTCurve c) { addCurve(c); }

	public void subCurve(ABTCurve c) { combine(c, false, (x, y) -> x - y); }

	public void maxRateCurve(ABTCurve c) { combine(c, false, Math::max); }

	public void scaleRate(double factor) {
		List<ABTSegment> out = new ArrayList<>();
		for (ABTSegment s : segs_.list()) out.add(new ABTSegment(s.start_, s.finish_, s.rate_ * factor));
		segs_.set(out);
		base_ *= factor;
	}

	/** Multiplies point by point; an amount curve keeps only its own segments. */
	public void scaleCurve(ABTCurve c) { combine(c, type_ != 1, (x, y) -> x * y); }

	/** Overwrites this curve with c over c's span and keeps the rest. */
	public void setCurve(ABTCurve c) {
		if (c == null || c.segs_.size() == 0) return;
		List<ABTSegment> l = c.segs_.list();
		replace(l.get(0).start_, l.get(l.size() - 1).finish_, l);
	}

	/**
	 * A new amount curve holding amount in [from, to), shaped like this curve there. When this curve
	 * holds nothing there, the amount is spread over cal as setSegment does.
	 */
	public ABTCurve water(ABTTime from, ABTTime to, double amount, ABTCalendar cal) {
		ABTCurve c = new ABTCurve();
		double sum = getSum(from, to);
		// A sum of 0 or less gives no shape to follow.
		if (sum <= 0) {
			c.setSegment(from, to, amount, cal);
			return c;
		}
		List<ABTSegment> out = new ArrayList<>();
		// If this curve has rate 2 on [0, 10) and 40 is asked for, sum is 20, so the new rate is 2
		// * 40 / 20 = 4, which holds 40. Zero-rate pieces are dropped.
		for (ABTSegment s : pieces(from.getSeconds(), to.getSeconds()))
			if (s.rate_ != 0) out.add(new ABTSegment(s.start_, s.finish_, s.rate_ * amount / sum));
		c.segs_.set(out);
		return c;
	}

	/** The earliest time after from (the curve's start when null) by which amount has passed; null if never. */
	public ABTTime addWorktime(ABTTime from, double amount) {
		List<ABTSegment> l = segs_.list();
		if (from == null && l.isEmpty()) return null;
		long t = from != null ? from.getSeconds() : l.get(0).start_;
		double left = amount;
		if (left <= 0) return new ABTTime(t);
		// The tolerance grows with the amount, so rounding on large sums still reaches the target.
		double eps = EPSILON * (1 + Math.abs(amount));
		for (int i = after(t); ; i++) {
			long next = i < l.size() ? l.get(i).start_ : Long.MAX_VALUE;
			// the base rate fills the gap before the next segment
			if (base_ > 0 && next > t) {
				if (left <= base_ * (next - t) + eps) return new ABTTime(t + Math.round(left / base_));
				left -= base_ * (next - t);
			}
			if (i >= l.size()) return null;
			ABTSegment s = l.get(i);
			t = Math.max(t, s.start_);
			double part = s.rate_ * (s.finish_ - t);
			// Math.min keeps the rounded time from passing the segment's finish.
			if (s.rate_ > 0 && left <= part + eps) return new ABTTime(t + Math.min(s.finish_ - t, Math.round(left / s.rate_)));
			left -= part;
			t = s.finish_;
		}
	}

	/** The latest time before to (the curve's finish when null) from which amount passes until to; null if never. */
	public ABTTime subWorktime(ABTTime to, double amount) {
		List<ABTSegment> l = segs_.list();
		if (to == null && l.isEmpty()) return null;
		long t = to != null ? to.getSeconds() : l.get(l.size() - 1).finish_;
		double left = amount;
		if (left <= 0) return new ABTTime(t);
		double eps = EPSILON * (1 + Math.abs(amount));
		int i = after(t);
		// after(t) can give a segment lying wholly at or after t; then the walk starts from the
		// one before it.
		if (i >= l.size() || l.get(i).start_ >= t) i--;
		for (; ; i--) {
			long prev = i >= 0 ? l.get(i).finish_ : Long.MIN_VALUE;
			if (base_ > 0 && prev < t) {
				// The cast to double keeps t - Long.MIN_VALUE from overflowing when no earlier
				// segment exists.
				if (left <= base_ * ((double) t - prev) + eps) return new ABTTime(t - Math.round(left / base_));
				left -= base_ * ((double) t - prev);
			}
			if (i < 0) return null;
			ABTSegment s = l.get(i);
			t = Math.min(t, s.finish_);
			double part = s.rate_ * (t - s.start_);
			if (s.rate_ > 0 && left <= part + eps) return new ABTTime(t - Math.min(t - s.start_, Math.round(left / s.rate_)));
			left -= part;
			t = s.start_;
		}
	}

	/**
	 * Moves the curve by work seconds of cal's working time, later when positive. Each segment's
	 * bounds move by that working time and its amount is spread over the working time between
	 * them; a segment outside working time keeps its elapsed length and rate.
	 */
	public void shift(ABTCalendar cal, long work) {
		// Moved segments are summed into a fresh curve, so two landing on the same time add up.
		// This curve's own base is kept.
		ABTCurve c = new ABTCurve(type_, 0.0);
		for (ABTSegment s : segs_.list()) {
			long start = cal.advance(s.start_, work);
			ABTCurve piece = new ABTCurve();
			// A segment with no working time inside cannot be spread by working time.
			if (cal.work(s.start_, s.finish_) > 0)
				piece.segs_.set(spread(start, cal.advance(s.finish_, work), s.rate_ * (s.finish_ - s.start_), cal));
			else
				piece.segs_.set(List.of(new ABTSegment(start, start + s.finish_ - s.start_, s.rate_)));
			c.addCurve(piece);
		}
		segs_.set(c.segs_.list());
	}

	/** Rounds the rates inside [from, to) up to whole multiples of unit; the base too when both are open. */
	public void ceil(ABTTime from, ABTTime to, double unit) {
		long lo = lower(from), hi = upper(to);
		List<ABTSegment> out = new ArrayList<>();
		for (ABTSegment s : segs_.list()) {
			long a = Math.max(s.start_, lo), b = Math.min(s.finish_, hi);
			// Segments outside the window pass unchanged, and one crossing a bound is cut into up
			// to three pieces.
			if (a >= b) {
				out.add(s);
				continue;
			}
			if (s.start_ < a) out.add(s.cut(s.start_, a));
			out.add(new ABTSegment(a, b, up(s.rate_, unit)));
			if (b < s.finish_) out.add(s.cut(b, s.finish_));
		}
		segs_.set(out);
		// The base is only rounded when the whole curve is.
		if (from == null && to == null) base_ = up(base_, unit);
	}

	/** Joins touching neighbours of equal rate; nothing else changes. */
	public void optimize() {
		List<ABTSegment> out = new ArrayList<>();
		for (ABTSegment s : segs_.list()) {
			ABTSegment last = out.isEmpty() ? null : out.get(out.size() - 1);
			// Rates are compared exactly.
			if (last != null && last.finish_ == s.start_ && last.rate_ == s.rate_)
				out.set(out.size() - 1, new ABTSegment(last.start_, s.finish_, s.rate_));
			else
				out.add(s);
		}
		segs_.set(out);
	}

	/** The amount in each period between the times (ABTTime or ABTDate) of the array, then their total. */
	public ABTTimeScaleValues getValues(ABTArray times) { return values(times, true); }

	/** The amount in each period, without the total. */
	public ABTTimeScaleValues getValuesNoSum(ABTArray times) { return values(times, false); }

	public ABTCurve clone() {
		ABTCurve c = new ABTCurve(type_, base_);
		c.segs_.set(segs_.list());
		return c;
	}

	public String toString() { return "ABTCurve(type " + type_ + ", base " + base_ + ") " + segs_.list(); }

	private ABTTimeScaleValues values(ABTArray times, boolean withSum) {
		// n + 1 times give n periods. With fewer than two times the result is empty, or just a
		// total of 0.
		int n = Math.max(0, times.size() - 1);
		double[] v = new double[withSum ? n + 1 : n];
		for (int i = 0; i < n; i++) {
			v[i] = getSum(((IABTValue)times.at(i)).timeValue(), ((IABTValue)times.at(i + 1)).timeValue());
			if (withSum) v[n] += v[i];
		}
		return new ABTTimeScaleValues(v);
	}

	/** The segments in [lo, hi) cut to it, and where base is not 0 the gaps at the base rate. */
	private List<ABTSegment> pieces(long lo, long hi) { return pieces(lo, hi, base_ != 0); }

	private List<ABTSegment> pieces(long lo, long hi, boolean gaps) {
		List<ABTSegment> out = new ArrayList<>();
		// An empty or reversed window gives no pieces.
		if (lo >= hi) return out;
		long t = lo;
		for (int i = after(lo); i < segs_.size() && segs_.at(i).start_ < hi; i++) {
			ABTSegment s = segs_.at(i);
			if (gaps && s.start_ > t) out.add(new ABTSegment(t, s.start_, base_));
			t = Math.min(s.finish_, hi);
			out.add(s.cut(Math.max(s.start_, lo), t));
		}
		if (gaps && t < hi) out.add(new ABTSegment(t, hi, base_));
		return out;
	}

	/** The index of the first segment that ends after t. */
	private int after(long t) {
		// The binary search relies on sorted, non-overlapping segments, whose finishes therefore
		// ascend.
		int lo = 0, hi = segs_.size();
		while (lo < hi) {
			int m = (lo + hi) >>> 1;
			if (segs_.at(m).finish_ <= t) lo = m + 1;
			else hi = m;
		}
		return lo;
	}

	/** Puts the segments in place of what lies in [lo, hi). */
	private void replace(long lo, long hi, List<ABTSegment> segments) {
		List<ABTSegment> out = new ArrayList<>();
		for (ABTSegment s : segs_.list()) {
			// A segment across both bounds leaves a piece on each side.
			if (s.start_ < lo) out.add(s.cut(s.start_, Math.min(s.finish_, lo)));
			if (s.finish_ > hi) out.add(s.cut(Math.max(s.start_, hi), s.finish_));
		}
		out.addAll(segments);
		// Sorting restores order; the new segments must not overlap each other.
		out.sort(null);
		segs_.set(out);
	}

	/**
	 * Sets this curve to op of the two curves, point by point, where either has a segment (where
	 * this one has, when own); a side with no segment there gives its base.
	 */
	private void combine(ABTCurve c, boolean own, DoubleBinaryOperator op) {
		if (c == null) return;
		List<ABTSegment> a = segs_.list(), b = c.segs_.list();
		// Every start and finish is a cut. Duplicates turn into empty spans, which are skipped
		// below.
		long[] cuts = new long[2 * (a.size() + b.size())];
		int n = 0;
		for (ABTSegment s : a) { cuts[n++] = s.start_; cuts[n++] = s.finish_; }
		for (ABTSegment s : b) { cuts[n++] = s.start_; cuts[n++] = s.finish_; }
		Arrays.sort(cuts);
		List<ABTSegment> out = new ArrayList<>();
		int i = 0, j = 0;
		for (int k = 1; k < n; k++) {
			long lo = cuts[k - 1], hi = cuts[k];
			if (lo == hi) continue;
			while (i < a.size() && a.get(i).finish_ <= lo) i++;
			while (j < b.size() && b.get(j).finish_ <= lo) j++;
			boolean inA = i < a.size() && a.get(i).start_ <= lo, inB = j < b.size() && b.get(j).start_ <= lo;
			// This reads as inA || (inB && !own).
			if (inA || inB && !own)
				out.add(new ABTSegment(lo, hi, op.applyAsDouble(inA ? a.get(i).rate_ : base_, inB ? b.get(j).rate_ : c.base_)));
		}
		segs_.set(out);
		// The bases combine even when own is set.
		base_ = op.applyAsDouble(base_, c.base_);
	}

	/** An amount spread evenly over cal's working time in [a, b), or over elapsed time. */
	private static List<ABTSegment> spread(long a, long b, double amount, ABTCalendar cal) {
		if (a > b) return spread(b, a, amount, cal);
		List<ABTSegment> out = new ArrayList<>();
		// an amount on an empty window takes one second
		if (a == b) {
			// One second at rate amount holds exactly amount.
			if (amount != 0) out.add(new ABTSegment(a, a + 1, amount));
			return out;
		}
		// With no calendar or an amount of 0 there are no intervals, so total is 0 and one segment
		// covers the whole window. For amount 0 this is the zero-rate segment that keeps the
		// dates.
		List<long[]> work = cal == null || amount == 0 ? List.of() : cal.intervals(a, b);
		long total = 0;
		for (long[] w : work) total += w[1] - w[0];
		// 57600 (16 hours) over a standard Monday [00:00, 24:00) meets 28800 working seconds, so
		// rate 2 on 08:00-12:00 and 13:00-17:00. Over a day off it spreads across all 86400
		// seconds.
		if (total == 0) out.add(new ABTSegment(a, b, amount / (b - a)));
		for (long[] w : work) out.add(new ABTSegment(w[0], w[1], amount / total));
		return out;
	}

	/** A rate over cal's working time in [a, b), with rate 0 between. */
	private static List<ABTSegment> rates(long a, long b, double rate, ABTCalendar cal) {
		if (a > b) return rates(b, a, rate, cal);
		List<ABTSegment> out = new ArrayList<>();
		long t = a;
		if (cal != null && rate != 0)
			for (long[] w : cal.intervals(a, b)) {
				if (w[0] > t) out.add(new ABTSegment(t, w[0], 0));
				out.add(new ABTSegment(w[0], w[1], rate));
				t = w[1];
			}
		// When a calendar was used, the rest after the last working interval gets rate 0;
		// otherwise the whole window takes the rate.
		if (t < b) out.add(new ABTSegment(t, b, cal != null && rate != 0 ? 0 : rate));
		return out;
	}

	/**
	 * Subtracting EPSILON keeps a rate a hair above a multiple from rounding up a whole unit. Rate
	 * 1.2 with unit 0.5 gives ceil(2.4) = 3, so 1.5.
	 */
	private static double up(double rate, double unit) { return Math.ceil(rate / unit - EPSILON) * unit; }

	private static long lower(ABTTime t) { return t == null ? Long.MIN_VALUE : t.getSeconds(); }

	private static long upper(ABTTime t) { return t == null ? Long.MAX_VALUE : t.getSeconds(); }
}
