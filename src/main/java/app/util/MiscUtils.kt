/*
 * Collects unrelated helpers on one stateless singleton, covering Kotlin reflection types and
 * descriptors, Java generic types, ANTLR parse trees, Glide image loading, RSS source import and
 * delete through appDb, a byte-level timestamp reader, colour and pixel math, and coroutine thread
 * context. Most methods work alone, but some form chains: getMethodSignature feeds
 * buildMethodSignature, which maps each type through toRuntimeType, and inheritEnhancement
 * combines getEnhancement with wrapEnhancement. Both Chinese conversion methods share one lazily
 * created instance held in e2.b_2.b. setupBindingAdapter must run on a RecyclerView before
 * submitBindingList, and each beginTrace needs a matching endTrace on the same thread. The object
 * also acts as a confirm-dialog listener and as a module annotations provider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.drake.brv.BindingAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.RssSource
import com.dranovio.cleanaql.model.analyzeRule.AnalyzeUrl
import dialog.ConfirmDialog
import model.ActionResult
import utils.StringUtils
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import cn.hutool.core.codec.Base64
import cn.hutool.core.lang.PatternPool
import cn.hutool.core.util.HexUtil
import com.dranovio.cleanaql.App
import com.dranovio.cleanaql.ui.about.AppLog
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Util
import com.google.common.base.Predicate
import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMapping
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaModuleAnnotationsProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureBuildingUtilsKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.DynamicType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.RuleContext
import org.antlr.v4.runtime.Token
import org.antlr.v4.runtime.misc.Utils
import org.antlr.v4.runtime.tree.ErrorNode
import org.antlr.v4.runtime.tree.ParseTree
import org.antlr.v4.runtime.tree.TerminalNode
import org.antlr.v4.runtime.tree.Tree

object MiscUtils : JavaModuleAnnotationsProvider, ConfirmDialog.DialogListener {

	/**
	 * Moves the enhancement of origin onto type. If origin has none, wrapEnhancement gets null and
	 * returns type with any enhancement of its own removed.
	 */
	fun inheritEnhancement(type: UnwrappedType, origin: KotlinType): UnwrappedType {
		return wrapEnhancement(type, getEnhancement(origin))
	}

	fun isDynamic(type: KotlinType): Boolean {
		val unwrappedType = type.unwrap()

		return unwrappedType is DynamicType
	}

	fun isInSpecialClassSet(descriptor: ClassDescriptor): Boolean {
		val set = CompanionObjectMapping.INSTANCE.getClassIds()
		// This is true only for a companion object whose outer class id is in the mapping's set. A
		// descriptor with no class id yields a null outer id, which is not in the set.
		return DescriptorUtils.isCompanionObject(descriptor) && DescriptorUtilsKt.getClassId(descriptor)?.outerClassId in set
	}

	fun isUnresolvedType(type: Type?): Boolean {
		return type == null || type is TypeVariable<*>
	}

	fun filterNonNull(data: ArrayList<MemberScope?>): SmartList<MemberScope?> {
		// Also drops the shared instance MemberScope.Empty.INSTANCE, compared by identity.
		return data.filterTo(SmartList<MemberScope?>()) { it != null && it !== MemberScope.Empty.INSTANCE }
	}

	fun loadImageFromPath(context: Context, filePath: String?): RequestBuilder<Drawable> {
		// Null or empty paths go straight to Glide unchanged. Absolute URLs go through AnalyzeUrl
		// and fall back to the raw string if that throws. Content-scheme strings become a Uri.
		// Anything else is tried first as a File and then as a plain string, and only the second
		// failure is rethrown by getOrThrow.
		return if (filePath.isNullOrEmpty()) {
			Glide.with(context).load(filePath)
		} else if (StringUtils.isAbsUrl(filePath)) {
			val urlString = kotlin.runCatching {
				AnalyzeUrl(filePath).getGlideUrl()
			}.getOrElse {
				filePath
			}
			Glide.with(context).load(urlString)
		} else if (StringUtils.isContentScheme(filePath)) {
			Glide.with(context).load(Uri.parse(filePath))
		} else {
			var value = kotlin.runCatching {
				Glide.with(context).load(File(filePath))
			}
			if (value.isFailure) {
				value = kotlin.runCatching {
					Glide.with(context).load(filePath)
				}
			}
			value.getOrThrow()
		}
	}

	fun toRuntimeType(type: KotlinType): JvmType {
		return MethodSignatureMappingKt.mapToJvmType(type)
	}

	// Returns -9223372036854775807 when no timestamp can be read.
	fun readPcrTimestamp(data: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
		data.setPosition(startOfPacket)

		// At least five bytes must remain: four for the header int and one for the length byte
		// read after it.
		if (data.limit() - data.getPosition() < 5) {
			return -9223372036854775807L
		}

		val int = data.readInt()

		// Each check below returns early. Bit 0x800000 must be clear, bits 8..20 must equal pcrPid, and
		// bit 0x20 must be set.
		if ((0x800000 and int) != 0) {
			return -9223372036854775807L
		}
		// For example, the header bytes 0x47 0x01 0x00 0x30 give int 0x47010030. Bit 0x800000 is
		// clear, pid becomes (0x010000) shr 8 = 256, and 0x30 has bit 0x20 set, so reading
		// continues when pcrPid is 256.
		val pid = (0x1fff00 and int) shr 8

		if (pid != pcrPid) {
			return -9223372036854775807L
		}
		val value = 32 and int

		if (value == 0) {
			return -9223372036854775807L
		}
		val afLength = data.readUnsignedByte()

		if (afLength < 7) {
			return -9223372036854775807L
		}

		// The flag byte plus the six bytes read below need seven remaining bytes.
		if (data.limit() - data.getPosition() < 7) {
			return -9223372036854775807L
		}
		val sum = 16 and data.readUnsignedByte()

		if (sum != 16) {
			return -9223372036854775807L
		}
		val pcrBytes = ByteArray(6)

		data.readBytes(pcrBytes, 0, 6)

		// Builds a 33-bit value from the first four bytes and the top bit of the fifth. For
		// example, bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3. The sixth byte is read but does
		// not enter the result.
		return ((pcrBytes[0].toLong() and 0xFFL) shl 25) or
			((pcrBytes[1].toLong() and 0xFFL) shl 17) or
			((pcrBytes[2].toLong() and 0xFFL) shl 9) or
			((pcrBytes[3].toLong() and 0xFFL) shl 1) or
			((pcrBytes[4].toLong() and 0xFFL) shr 7)
	}

	fun wrapAnnotations(context: LazyJavaResolverContext, owner: JavaAnnotationOwner): LazyJavaAnnotations {
		return LazyJavaAnnotations(context, owner, false)
	}

	fun roundFloatToInt(value: Float): Int {
		// NaN is rejected outright. Math.round would otherwise turn it into 0. Halves round up, so
		// 2.5 gives 3 and -2.5 gives -2.
		require(!value.isNaN()) { "Cannot round NaN value." }

		return Math.round(value)
	}

	fun toTraditionalChinese(text: String?): String {
		// The instance is created lazily under a lock on the class, with a second null check
		// inside the lock so that a thread which waited does not create it again.
		// toSimplifiedChinese shares the same instance.
		if (e2.b_2.b == null) {
			synchronized(e2.b_2::class.java) {
				if (e2.b_2.b == null) {
					e2.b_2.b = e2.b_2()
				}
			}
		}
		return e2.b_2.b.a("s2t").a(text)
	}

	fun importRssSource(json: String?): ActionResult {
		val rssSources = ActionResult()

		if (json == null) return rssSources

		// data becomes "" only when a source with both a name and a URL was inserted. Failures are
		// passed to AppLog and not rethrown.
		kotlin.runCatching {
			val source = RssSource.fromJson(json)

			if (source != null && !TextUtils.isEmpty(source.sourceName) && !TextUtils.isEmpty(source.sourceUrl)) {
				appDb.rssSourceDao.insert(source)
				rssSources.data = ""
			}
		}.onFailure { AppLog.put(it) }

		return rssSources
	}

	fun importRssSources(json: String?): ActionResult {
		// Unlike importRssSource, a parsing failure in fromJsonArray is not caught here and
		// reaches the caller. A null or empty result returns an ActionResult whose data is left
		// unset.
		if (json == null) return ActionResult()

		val array = arrayListOf<RssSource>()
		val rssSources = RssSource.fromJsonArray(json)

		if (rssSources.isEmpty()) return ActionResult()
		for (source in rssSources) {
			// Sources with a blank name or URL are skipped. data ends up listing only the sources
			// that were inserted.
			if (source.sourceName.isNotBlank() && source.sourceUrl.isNotBlank()) {
				appDb.rssSourceDao.insert(source)
				array.add(source)
			}
		}

		val result = ActionResult()
		result.data = array

		return result
	}

	fun submitBindingList(view: RecyclerView, list: List<Any?>) {
		// Throws through getBindingAdapter unless setupBindingAdapter, or some other code, has
		// already installed a BindingAdapter on the view.
		val adapter = getBindingAdapter(view)

		adapter.setModels(list)
	}

	fun singletonSet(element: Any?): Set<Any?> {
		return Collections.singleton(element)
	}

	fun setOfElements(vararg elements: Any?): Set<Any?> {
		// toSet keeps the first occurrence of each element in order, so the elements a, b, a give
		// {a, b}.
		return if (elements.isNotEmpty()) elements.toSet() else emptySet()
	}

	fun setupBindingAdapter(view: RecyclerView, setup: (BindingAdapter.(RecyclerView) -> Unit)): BindingAdapter {
		return BindingAdapter().also {
			// setup runs on the new adapter before it is attached, so the view receives a fully
			// configured adapter.
			setup(it, view)
			view.adapter = it
		}
	}

	fun removeMatchingInRange(list: MutableList<Any?>, filter: Predicate<Any?>, fromIndex: Int, toIndex: Int) {
		// Both loops walk downward so that each removal leaves the indices still to visit
		// unchanged. Elements after toIndex are removed only if they match the filter, those from
		// fromIndex to toIndex - 1 are removed always, and the element at toIndex itself is kept.
		// For example, with [a,b,c,d,e], fromIndex 1 and toIndex 2, d and e are tested, b is
		// removed and c stays.
		for (index in list.lastIndex downTo toIndex + 1) {
			if (filter.apply(list[index])) {
				list.removeAt(index)
			}
		}

		for (index in toIndex - 1 downTo fromIndex) {
			list.removeAt(index)
		}
	}

	fun stepProgression(progression: IntProgression, step: Int): IntProgression {
		require(step > 0) { "Step must be positive, was: $step." }

		val first = progression.first
		val last = progression.last
		// The original direction is kept and only the step size changes. For example, 10 downTo 1
		// with step 3 becomes fromClosedRange(10, 1, -3), which is 10, 7, 4, 1.
		val range = if (progression.step > 0) step else -step

		return IntProgression.fromClosedRange(first, last, range)
	}

	fun toSimplifiedChinese(text: String?): String {
		if (e2.b_2.b == null) {
			synchronized(e2.b_2::class.java) {
				if (e2.b_2.b == null) {
					e2.b_2.b = e2.b_2()
				}
			}
		}
		return e2.b_2.b.a("t2s").a(text)
	}

	fun safeToString(current: Continuation<*>): String {
		return if (current is DispatchedContinuation<*>) {
			current.toString()
		} else {
			// Other continuations print as their own toString plus an identity hash in hex. If
			// that toString throws, the class name is used in its place.
			runCatching {
				"$current@${identityHashHex(current)}"
			}.getOrElse {
				"${current.javaClass.name}@${identityHashHex(current)}"
			}
		}
	}

	fun getParameterizedSupertype(type: Type?): ParameterizedType? {
		return when (type) {
			is ParameterizedType -> type

			is Class<*> -> {
				var superType = type.genericSuperclass

				// A class whose superclass is Object, or which has none, such as an interface,
				// falls back to its first generic interface. The recursion ends at the first
				// ParameterizedType it meets, or at null once the hierarchy runs out. For example,
				// class Foo : Base<String>() yields Base<String>.
				if (superType == null || Any::class.java == superType) {
					val interfaces = type.genericInterfaces

					if (interfaces.isNotEmpty()) {
						superType = interfaces.first()
					}
				}
				getParameterizedSupertype(superType)
			}

			else -> null
		}
	}

	fun treeToString(tree: ParseTree, ruleNames: List<String>?): String {
		val text = Utils.escapeWhitespace(getNodeText(tree, ruleNames), false)

		val count = tree.childCount

		// Leaves print as bare escaped text. Inner nodes print as a parenthesised list of their
		// text followed by each child's text, for example "(expr 1 + 2)".
		if (count == 0) return text

		val builder = StringBuilder()
			.append('(')
			.append(Utils.escapeWhitespace(getNodeText(tree, ruleNames), false))
			.append(' ')
		for (index in 0 until count) {
			if (index > 0) {
				builder.append(' ')
			}

			builder.append(treeToString(tree.getChild(index), ruleNames))
		}

		return builder.append(')').toString()
	}

	fun intRangeUntil(start: Int, end: Int): IntRange {
		// The guard stops end - 1 from overflowing when end is Int.MIN_VALUE. Otherwise
		// intRangeUntil(0, 3) is 0..2, and start >= end gives an empty range on its own.
		return if (end <= Int.MIN_VALUE) {
			IntRange.EMPTY
		} else {
			start..end - 1
		}
	}

	// Runs the block undispatched in the given context with its thread-local state applied.
	suspend fun withThreadContext(
		context: CoroutineContext,
		value: Any?,
		countOrElement: Any?,
		block: suspend (Any?) -> Any?
	): Any? = suspendCoroutineUninterceptedOrReturn { frame ->
		val oldValue = updateThreadContext(context, countOrElement)

		// The result is either the block's value or the suspension marker, and
		// suspendCoroutineUninterceptedOrReturn passes it through unchanged. The finally block
		// restores the previous thread state as soon as the block returns or suspends, and also
		// when it throws synchronously.
		try {
			block.startCoroutineUninterceptedOrReturn(value, te.n_2(frame, context))
		} finally {
			restoreThreadContext(context, oldValue)
		}
	}

	fun wrapEnhancement(type: UnwrappedType, enhancement: KotlinType?): UnwrappedType {
		return when {
			// Any existing enhancement is stripped first, so wrappers never nest. An enhancement
			// that is null or equal to the type returns the bare type, and types that are neither
			// simple nor flexible throw.
			type is TypeWithEnhancement -> wrapEnhancement(type.origin, enhancement)

			enhancement == null || enhancement == type -> type

			type is SimpleType -> SimpleTypeWithEnhancement(type, enhancement)

			type is FlexibleType -> FlexibleTypeWithEnhancement(type, enhancement)

			else -> throw NoWhenBranchMatchedException()
		}
	}

	fun collectNodesOfType(node: Tree, type: Int, isToken: Boolean, collected: ArrayList<Any?>) {
		// isToken selects between matching terminal token types and matching parser rule indexes.
		// Either way, the walk descends into every child, so matches are added to the caller's
		// list in pre-order.
		if (isToken && node is TerminalNode) {
			if (node.symbol.type == type) {
				collected.add(node)
			}
		} else if (!isToken && node is ParserRuleContext) {
			if (node.ruleIndex == type) {
				collected.add(node)
			}
		}

		for (index in 0 until node.childCount) {
			collectNodesOfType(node.getChild(index), type, isToken, collected)
		}
	}

	fun beginTrace(name: String) {
		// Below API 18 both beginTrace and endTrace do nothing, which keeps their pairing balanced
		// on every SDK.
		if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.beginSection(name)
		}
	}

	fun checkParallelism(parallelism: Int) {
		require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
	}

	fun buildMethodSignature(descriptor: FunctionDescriptor, flags: Int): String {
		// Bit 1 adds the return type and bit 2 prefixes the name. getMethodSignature passes 3
		// for both.
		val hasReturnType = (flags and 1) != 0
		val withName = (flags and 2) != 0

		return StringBuilder().apply {
			if (withName) {
				// Append method name.
				val methodName = if (descriptor is ConstructorDescriptor) {
					"<init>" // Use special name for constructors.
				} else {
					descriptor.name.asString()
				}

				append(methodName)
			}
			append("(")

			// An extension receiver is written as the first parameter, ahead of the value
			// parameters.
			descriptor.extensionReceiverParameter?.also {
				val descriptorType = toRuntimeType(it.type)

				append(descriptorType)
			}

			for (parameter in descriptor.valueParameters) {
				val descriptorType = toRuntimeType(parameter.type)

				append(descriptorType)
			}
			append(")")

			if (hasReturnType) {
				val isVoid = if (descriptor is ConstructorDescriptor) {
					true // Constructors are void.
				} else {
					// Only a non-null Unit return on a function that is not a property getter
					// writes "V". A nullable Unit return, or a getter's Unit return, is mapped
					// like any other type. The !! throws if the descriptor has no return type.
					KotlinBuiltIns.isUnit(descriptor.returnType!!) &&
						!TypeUtils.isNullableType(descriptor.returnType!!) && descriptor !is PropertyGetterDescriptor
				}

				if (isVoid) {
					append("V")
				} else {
					val descriptorType = toRuntimeType(descriptor.returnType!!)

					append(descriptorType)
				}
			}
		}.toString()
	}

	fun getMethodSignature(descriptor: CallableDescriptor): String? {
		// Returns null for local callables, for members of anything other than a class, for
		// classes with special names, and for originals that are not simple functions. The
		// signature is built from descriptor.original with both name and return type, flags 3.
		return if (DescriptorUtils.isLocal(descriptor)) {
			null
		} else {
			val parentDescriptor = descriptor.containingDeclaration

			if (parentDescriptor is ClassDescriptor) {
				if (parentDescriptor.name.isSpecial) {
					null
				} else {
					val originalDescriptor = descriptor.original

					if (originalDescriptor is SimpleFunctionDescriptor) {
						val descriptorType = buildMethodSignature(originalDescriptor, 3)

						MethodSignatureBuildingUtilsKt.signature(SignatureBuildingComponents.INSTANCE, parentDescriptor, descriptorType)
					} else {
						null
					}
				}
			} else {
				null
			}
		}
	}

	fun unionCollections(collection: Collection<Any?>?, elements: Collection<Any?>): Collection<Any?>? {
		// An empty elements collection returns the caller's collection unchanged, even when it is
		// null. A null collection returns elements itself. A LinkedHashSet is extended in place,
		// and any other collection is copied into a new LinkedHashSet, so [a,b] with [b,c] gives
		// {a,b,c} in insertion order.
		return if (elements.isEmpty()) collection else {
			when (collection) {
				null -> elements
				is LinkedHashSet -> collection.apply { addAll(elements) }
				else -> LinkedHashSet(collection).apply { addAll(elements) }
			}
		}
	}

	fun toBytes(message: String?): ByteArray {
		val pattern = PatternPool.HEX
		// Input that matches the hex pattern is always read as hex, even if it would also be valid
		// Base64. For example, "4a" becomes the single byte 0x4A.
		return if (message != null && pattern != null && pattern.matcher(message).matches()) {
			HexUtil.decodeHex(message)
		} else {
			Base64.decode(message)
		}
	}

	fun deleteRssSources(json: String?): ActionResult {
		if (json == null) return ActionResult()

		// A failure stops deletion partway. It is passed to AppLog, and the message is returned only
		// when every source was deleted.
		val deleted = kotlin.runCatching {
			RssSource.fromJsonArray(json).forEach {
				appDb.rssSourceDao.delete(it)
			}
		}.onFailure { AppLog.put(it) }.isSuccess

		return ActionResult().apply {
			if (deleted) this.data = "\u5df2\u6267\u884c" // 결과 메시지 설정
		}
	}

	fun dpToPx(context: Context, dpValue: Double): Int {
		val displayMetrics = context.resources.displayMetrics
		// The added 0.5 rounds half up for positive values. For example, 10 dp at density 2.75
		// gives 27.5 + 0.5, which truncates to 28.
		val pxValue = (dpValue * displayMetrics.density + 0.5).toInt()

		return pxValue
	}

	fun endTrace() {
		if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.endSection()
		}
	}

	fun blendColors(ratio: Float, from: Int, to: Int): Int {
		val fA = from shr 24 and 255
		val fR = from shr 16 and 255
		val fG = from shr 8 and 255
		val fB = from and 255

		val tA = to shr 24 and 255
		val tR = to shr 16 and 255
		val tG = to shr 8 and 255
		val tB = to and 255

		// Each channel moves linearly from its from value toward its to value, with the product
		// truncated toward zero. With a ratio between 0 and 1 every channel stays within 0..255.
		// For example, ratio 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F.
		return (
			(fA + ((tA - fA) * ratio).toInt() shl 24) or
			(fR + ((tR - fR) * ratio).toInt() shl 16) or
			(fG + ((tG - fG) * ratio).toInt() shl 8) or
			(fB + (ratio * (tB - fB)).toInt())
		)
	}

	fun findKotlinClass(finder: KotlinClassFinder, classId: ClassId): KotlinJvmBinaryClass? {
		// Only a KotlinClass result yields a binary class. Any other result kind gives null.
		return when (val result = finder.findKotlinClassOrContent(classId, MetadataVersion.INSTANCE)) {
			is KotlinClassFinder.Result.KotlinClass -> result.getKotlinJvmBinaryClass()
			else -> null
		}
	}

	fun getBindingAdapter(view: RecyclerView): BindingAdapter {
		// A missing adapter and one of another type both throw NullPointerException.
		return view.adapter as? BindingAdapter
			?: throw NullPointerException("RecyclerView without BindingAdapter")
	}

	fun getChildrenList(node: ParseTree): ArrayList<ParseTree> {
		val nodes = ArrayList<ParseTree>()

		for (count in 0 until node.childCount) nodes += node.getChild(count)

		return nodes
	}

	fun getRawClass(type: Type?): Class<*>? {
		return when {
			type == null -> null

			type is Class<*> -> type

			// Parameterized types resolve to their raw type, and type variables resolve to their
			// first bound cast to Class. A wildcard is resolved only when it has exactly one upper
			// bound.
			type is ParameterizedType -> type.rawType as Class<*>

			type is TypeVariable<*> -> type.bounds[0] as Class<*>

			type is WildcardType -> {
				val bounds = type.upperBounds

				if (bounds.size == 1) {
					getRawClass(bounds[0])
				} else {
					null
				}
			}

			else -> null
		}
	}

	fun flattenTree(node: Tree): ArrayList<Tree> {
		// The list is in pre-order with the node first. For example, a root with children A, which
		// has child B, and C gives [root, A, B, C].
		return arrayListOf(node).apply {
			for (count in 0 until node.childCount) {
				addAll(flattenTree(node.getChild(count)))
			}
		}
	}

	fun getEnhancement(type: KotlinType): KotlinType? {
		return if (type is TypeWithEnhancement) {
			type.enhancement
		} else {
			null
		}
	}

	fun identityHashHex(current: Any?): String {
		return Integer.toHexString(System.identityHashCode(current))
	}

	fun getNodeText(tree: ParseTree, ruleNames: List<String>?): String {
		// With rule names, a rule context prints its name, suffixed ":altNumber" when that is not
		// 0, for example "expr:2". Error nodes print via toString and terminals print their token
		// text. A missing name or token text falls back to the payload's text, or to its toString
		// when the payload is not a token.
		val ruleName = ruleNames?.let {
			when (tree) {
				is RuleContext -> {
					val ruleIndex = tree.ruleContext.ruleIndex
					val ruleName = ruleNames[ruleIndex]
					val altNumber = tree.altNumber

					if (altNumber != 0) {
						"$ruleName:$altNumber"
					} else {
						ruleName
					}
				}

				is ErrorNode -> tree.toString()

				is TerminalNode -> {
					tree.symbol?.text
				}

				else -> null
			}
		}

		return ruleName
			?: when (val payload = tree.payload) {
				is Token -> payload.text
				else -> tree.payload.toString()
			}
	}

	// Returns the last element reachable from start towards end with the given step.
	fun coerceEndForStep(start: Int, end: Int, step: Int): Int {
		// For example, start 0, end 10, step 3 gives 10 - ((1 - 0) mod 3) = 9. Start 10, end 0,
		// step -3 gives 0 + ((1 - 0) mod 3) = 1, the last of 10, 7, 4, 1. An end already on the
		// wrong side of start is returned unchanged.
		return when {
			step > 0 -> if (start < end) {
				end - (end.mod(step) - start.mod(step)).mod(step)
			} else {
				end
			}

			step < 0 -> if (start > end) {
				end + (start.mod(-step) - end.mod(-step)).mod(-step)
			} else {
				end
			}

			else -> throw IllegalArgumentException("Step is zero.")
		}
	}

	fun getScreenHeight(activity: FragmentActivity): Int {
		return DisplayMetrics().also {
			// getRealMetrics reports the full display height without subtracting system
			// decorations.
			activity.windowManager.defaultDisplay.getRealMetrics(it)
		}.heightPixels
	}

	fun getSystemServiceByName(name: String): Any? {
		// Throws if App.instance has not been set yet.
		return App.instance!!.getSystemService(name)
	}

	fun getTypeArgument(position: Int, type: Type?): Type? {
		val typeArguments = getParameterizedSupertype(type)?.actualTypeArguments

		// Returns null when no parameterized supertype is found or when position is not below the
		// number of type arguments.
		return if (typeArguments != null && typeArguments.size > position) {
			typeArguments[position]
		} else {
			null
		}
	}

	override fun onConfirm(dialog: ConfirmDialog) {
		// Confirming broadcasts true on the "MAIN_DOWNLOAD_ALL" event channel before dismissing.
		// Cancelling only dismisses.
		LiveEventBus.get<Boolean>("MAIN_DOWNLOAD_ALL").post(true)

		dialog.dismiss()
	}

	override fun onCancel(dialog: ConfirmDialog) {
		dialog.dismiss()
	}

	/**
	 * Always returns null, so no module annotations are supplied for any class.
	 */
	override fun getAnnotationsForModuleOwnerOfClass(classId: ClassId): List<JavaAnnotation>? = null
}
