/*
 * Tests MiscUtils helpers under Robolectric, one area per test: RSS source import and delete
 * results, the download confirmation, Glide load models, Chinese script conversion, kotlin-reflect
 * type helpers, ANTLR tree helpers, coroutine helpers, a PCR read, Java generic type helpers,
 * ranges and collections, and Android conversions. Suppressing INVISIBLE_MEMBER and
 * INVISIBLE_REFERENCE for the whole file lets it reference declarations that Kotlin would
 * otherwise hide from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dranovio.cleanaql

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import app.util.MiscUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.RssSource
import com.dranovio.cleanaql.ui.about.AppLog
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.common.base.Predicate
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.ConfirmDialog
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import org.antlr.v4.runtime.CommonToken
import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.RuleContextWithAltNum
import org.antlr.v4.runtime.tree.ErrorNodeImpl
import org.antlr.v4.runtime.tree.TerminalNodeImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.DynamicType
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement

@RunWith(RobolectricTestRunner::class)
class MiscUtilsTest {

	/**
	 * App.instance is looked up on every access and throws if it is null.
	 */
	private val context get() = App.instance!!

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun importsAndDeletesRssSources() {
		// A named source imports with data equal to an empty string, while an empty name and
		// unparseable JSON both give null data.
		assertEquals("", MiscUtils.importRssSource("""{"sourceUrl":"u1","sourceName":"A"}""").data)
		assertNull(MiscUtils.importRssSource("""{"sourceUrl":"u2","sourceName":""}""").data)
		assertNull(MiscUtils.importRssSource("{bad").data)
		// The parse failure is logged, and logs[0] must hold the JsonSyntaxException.
		assertTrue(AppLog.logs[0].third is JsonSyntaxException)
		// In a batch, the entry whose sourceUrl is blank is dropped, and only u3 is returned.
		val added = MiscUtils.importRssSources("""[{"sourceUrl":"u3","sourceName":"C"},{"sourceUrl":" ","sourceName":"D"}]""")
		assertEquals(listOf("u3"), (added.data as List<*>).map { (it as RssSource).sourceUrl })
		// u2 was never stored, so only u1 and u3 exist.
		assertEquals(setOf("u1", "u3"), appDb.rssSourceDao.all.map { it.sourceUrl }.toSet())
		// Deleting by sourceUrl returns the fixed message "已执行" as data, and malformed JSON gives
		// null.
		assertEquals("已执行", MiscUtils.deleteRssSources("""[{"sourceUrl":"u1"}]""").data)
		assertEquals(listOf("u3"), appDb.rssSourceDao.all.map { it.sourceUrl })
		assertNull(MiscUtils.deleteRssSources("[bad").data)
	}

	@Test
	fun downloadConfirmationPostsOnlyOnConfirm() {
		val activity = Robolectric.setupActivity(ArrangeBookActivity::class.java)
		val posted = arrayListOf<Boolean>()
		// observeForever records every value posted under MAIN_DOWNLOAD_ALL.
		LiveEventBus.get<Boolean>("MAIN_DOWNLOAD_ALL").observeForever { posted += it }
		// Cancel runs first and confirm second, so the list is still empty after the cancel pass.
		for (button in listOf(R.id.tv_cancel, R.id.tv_confirm)) {
			val dialog = ConfirmDialog(MiscUtils)
			dialog.show(activity.supportFragmentManager, null)
			idle()
			dialog.requireView().findViewById<View>(button).performClick()
			idle()
			// Either button must leave the dialog dismissed.
			assertFalse(dialog.isAdded)
			// After cancel the list is empty and after confirm it holds a single true, so the
			// comparison is true only for the confirm button.
			assertEquals(button == R.id.tv_confirm, posted == listOf(true))
		}
	}

	@Test
	fun loadsImageFromEachKindOfPath() {
		// Reflection reads RequestBuilder's private model field, which holds what load was given.
		val model = RequestBuilder::class.java.getDeclaredField("model").apply { isAccessible = true }
		fun modelOf(path: String) = model.get(MiscUtils.loadImageFromPath(context, path))
		assertEquals(GlideUrl("https://a.b/c.png"), modelOf("https://a.b/c.png"))
		assertEquals(Uri.parse("content://a/b"), modelOf("content://a/b"))
		assertEquals(File("/sdcard/c.png"), modelOf("/sdcard/c.png"))
		assertEquals("", modelOf(""))
	}

	@Test
	fun convertsChinese() {
		// Conversion must work in both directions between the simplified and traditional forms.
		assertEquals("簡體", MiscUtils.toTraditionalChinese("简体"))
		assertEquals("简体", MiscUtils.toSimplifiedChinese("簡體"))
	}

	@Test
	fun kotlinReflectHelpers() {
		// DefaultBuiltIns is reached through its static Companion field by reflection, and
		// getInstance returns the shared built-ins.
		val builtIns = (DefaultBuiltIns::class.java.getField("Companion").get(null) as DefaultBuiltIns.Companion).getInstance()
		val int = builtIns.intType
		val string = builtIns.stringType
		assertFalse(MiscUtils.isDynamic(int))
		// A DynamicType counts as dynamic, while plain Int does not.
		assertTrue(MiscUtils.isDynamic(DynamicType(builtIns, int.attributes)))
		// With a null enhancement the same type object comes back.
		assertSame(int, MiscUtils.wrapEnhancement(int, null))
		val enhanced = MiscUtils.wrapEnhancement(int, string)
		assertSame(string, MiscUtils.getEnhancement(enhanced))
		assertNull(MiscUtils.getEnhancement(int))
		// Wrapping an enhanced type again keeps Int as its origin instead of nesting one wrapper
		// in another.
		assertSame(int, (MiscUtils.wrapEnhancement(enhanced, builtIns.anyType) as TypeWithEnhancement).origin)
		// inheritEnhancement moves the String enhancement from enhanced onto Boolean.
		assertSame(string, MiscUtils.getEnhancement(MiscUtils.inheritEnhancement(builtIns.booleanType, enhanced)))
		// Int's companion object is in the special class set, and String is not.
		assertTrue(MiscUtils.isInSpecialClassSet(builtIns.getBuiltInClassByFqName(FqName("kotlin.Int")).companionObjectDescriptor!!))
		assertFalse(MiscUtils.isInSpecialClassSet(builtIns.string))
		// Int maps to the JVM descriptor I.
		assertEquals("I", MiscUtils.toRuntimeType(int).toString())
		val set = builtIns.array.unsubstitutedMemberScope
			.getContributedFunctions(Name.identifier("set"), NoLookupLocation.FROM_TEST).single()
		// Array.set gives name, parameters and return type for 3 and only the parenthesised
		// parameters for 0, with the generic element erased to Object.
		assertEquals("set(ILjava/lang/Object;)V", MiscUtils.buildMethodSignature(set, 3))
		assertEquals("(ILjava/lang/Object;)", MiscUtils.buildMethodSignature(set, 0))
		// A constructor is written as <init>.
		assertEquals("<init>()V", MiscUtils.buildMethodSignature(builtIns.any.getConstructors().single(), 3))
		// The full signature puts the owner's slash-separated name and a dot before the method.
		assertEquals("kotlin/Array.set(ILjava/lang/Object;)V", MiscUtils.getMethodSignature(set))
		val scope = builtIns.getBuiltInClassByFqName(FqName("kotlin.Int")).unsubstitutedMemberScope
		// Both the null entry and MemberScope.Empty are dropped, so only the real scope remains.
		assertEquals(listOf(scope), MiscUtils.filterNonNull(arrayListOf<MemberScope?>(null, MemberScope.Empty.INSTANCE, scope)))
		val finder = ReflectKotlinClassFinder(javaClass.classLoader!!)
		// The finder must locate App's class and return null for a name that does not exist.
		assertNotNull(MiscUtils.findKotlinClass(finder, ClassId.topLevel(FqName("com.dranovio.cleanaql.App"))))
		assertNull(MiscUtils.findKotlinClass(finder, ClassId.topLevel(FqName("no.Such"))))
	}

	@Test
	fun antlrTreeHelpers() {
		// Rule index 0 names this root "r" from the list passed to treeToString.
		val root = object : ParserRuleContext() {
			override fun getRuleIndex() = 0
		}
		// Rule index 1 names this node "s", and alternative 2 is printed after it.
		val rule = object : RuleContextWithAltNum() {
			override fun getRuleIndex() = 1
		}.apply { altNumber = 2 }
		// A terminal with token type 5 whose text contains a tab.
		val token = TerminalNodeImpl(CommonToken(5, "a\tb"))
		val error = ErrorNodeImpl(CommonToken(6, "x"))
		root.addChild(rule)
		rule.addChild(token)
		root.addErrorNode(error)
		// Names come from the list by rule index, the alternative follows a colon, the tab is
		// written as \t and the error node shows its text.
		assertEquals("(r (s:2 a\\tb) x)", MiscUtils.treeToString(root, listOf("r", "s")))
		// Only direct children are returned, in insertion order.
		assertEquals(listOf(rule, error), MiscUtils.getChildrenList(root))
		// The flattened tree lists each node before its children.
		assertEquals(listOf(root, rule, token, error), MiscUtils.flattenTree(root))
		val found = arrayListOf<Any?>()
		// true with 5 finds the terminal whose token type is 5, false with 1 finds the rule whose
		// index is 1, and both calls append to found in call order.
		MiscUtils.collectNodesOfType(root, 5, true, found)
		MiscUtils.collectNodesOfType(root, 1, false, found)
		assertEquals(listOf(token, rule), found)
	}

	@Test
	fun coroutineHelpers() = runBlocking {
		val local = ThreadLocal<String>()
		val context = coroutineContext + local.asContextElement("in")
		// The thread-local element is set while the block runs, so it reads "in", and the block's
		// result 5 is returned.
		assertEquals(5, MiscUtils.withThreadContext(context, 5, null) { assertEquals("in", local.get()); it })
		// After the call the thread-local must be back to null.
		assertNull(local.get())
		val plain = Continuation<Unit>(EmptyCoroutineContext) {}
		// A continuation with no custom toString must end with "@" and its identity hash in hex.
		assertTrue(MiscUtils.safeToString(plain).endsWith("@" + MiscUtils.identityHashHex(plain)))
		assertThrows(IllegalArgumentException::class.java) { MiscUtils.checkParallelism(0) }
		// Unit makes runBlocking return Unit, so the test method stays void, which JUnit requires.
		Unit
	}

	@Test
	fun readsPcrFromTsPacket() {
		val packet = byteArrayOf(0x47, 0x01, 0x00, 0x20, 7, 0x10, 0, 0, 0, 1, 0x80.toByte(), 0)
		// The same packet gives 3 with 0x100 as third argument, TIME_UNSET with 0x101, and
		// TIME_UNSET again when cut to 10 bytes.
		assertEquals(3L, MiscUtils.readPcrTimestamp(ParsableByteArray(packet), 0, 0x100))
		assertEquals(C.TIME_UNSET, MiscUtils.readPcrTimestamp(ParsableByteArray(packet), 0, 0x101))
		assertEquals(C.TIME_UNSET, MiscUtils.readPcrTimestamp(ParsableByteArray(packet.copyOf(10)), 0, 0x100))
	}

	@Test
	fun javaTypeHelpers() {
		// An anonymous subclass keeps ArrayList<Comparable<*>> as its generic superclass, which
		// can be read at runtime.
		val list = object : ArrayList<Comparable<*>>() {}.javaClass
		assertEquals(Comparable::class.java, MiscUtils.getRawClass(MiscUtils.getTypeArgument(0, list)))
		// ArrayList has one type argument, so index 1 gives null.
		assertNull(MiscUtils.getTypeArgument(1, list))
		val comparable = object : Comparable<String> {
			override fun compareTo(other: String) = 0
		}.javaClass
		// The argument is also found through an implemented interface, not only through a
		// superclass.
		assertEquals(String::class.java, MiscUtils.getTypeArgument(0, comparable))
		// Comparable<*> has a wildcard argument whose raw class resolves to Object.
		val wildcard = MiscUtils.getParameterizedSupertype(MiscUtils.getTypeArgument(0, list))!!.actualTypeArguments[0]
		assertEquals(Any::class.java, MiscUtils.getRawClass(wildcard))
		// A bare type variable such as ArrayList's E counts as unresolved, while a concrete class
		// does not.
		assertTrue(MiscUtils.isUnresolvedType(ArrayList::class.java.typeParameters[0]))
		assertFalse(MiscUtils.isUnresolvedType(list))
	}

	@Test
	fun rangeAndCollectionHelpers() {
		// An end of Int.MIN_VALUE gives an empty range, as Kotlin's until does, instead of
		// overflowing.
		assertTrue(MiscUtils.intRangeUntil(0, Int.MIN_VALUE).isEmpty())
		assertEquals(0..4, MiscUtils.intRangeUntil(0, 5))
		// Stepping 10 downTo 1 by 3 visits 10, 7, 4 and 1.
		assertEquals(listOf(10, 7, 4, 1), MiscUtils.stepProgression(10 downTo 1, 3).toList())
		// From 0 toward 10 by 3 the reachable values are 0, 3, 6 and 9, so the end becomes 9; from
		// 10 toward 0 by -3 they are 10, 7, 4 and 1, so it becomes 1.
		assertEquals(9, MiscUtils.coerceEndForStep(0, 10, 3))
		assertEquals(1, MiscUtils.coerceEndForStep(10, 0, -3))
		val list = mutableListOf<Any?>(0, 1, 2, 3, 4, 5)
		MiscUtils.removeMatchingInRange(list, Predicate { it == 5 }, 1, 3)
		// Besides the matching 5, the elements 1 and 2 are also gone after the call with 1 and 3.
		assertEquals(listOf(0, 3, 4), list)
		// The union keeps first-seen order and drops the repeated 1.
		assertEquals(listOf(1, 2), MiscUtils.unionCollections(listOf(1), listOf(2, 1))!!.toList())
		// A null first collection with an empty second one gives null.
		assertNull(MiscUtils.unionCollections(null, emptyList()))
		assertEquals(listOf(1, 2), MiscUtils.setOfElements(1, 2, 1).toList())
	}

	@Test
	fun androidHelpers() {
		// Half-blending 0 with -1, all bits set, gives 127 in every channel including alpha, since
		// 255 times 0.5 is cut down to 127.
		assertEquals(0x7f7f7f7f, MiscUtils.blendColors(0.5f, 0, -1))
		// A half rounds up, so 2.5 gives 3.
		assertEquals(3, MiscUtils.roundFloatToInt(2.5f))
		assertThrows(IllegalArgumentException::class.java) { MiscUtils.roundFloatToInt(Float.NaN) }
		// 10dp equals 10px only at a density of 1, which this assertion expects of the test
		// device.
		assertEquals(10, MiscUtils.dpToPx(context, 10.0))
		val activity = Robolectric.setupActivity(ArrangeBookActivity::class.java)
		assertEquals(activity.resources.displayMetrics.heightPixels, MiscUtils.getScreenHeight(activity))
		assertTrue(MiscUtils.getSystemServiceByName(Context.CLIPBOARD_SERVICE) is ClipboardManager)
		MiscUtils.beginTrace("load")
		// beginTrace pushes a named section, and endTrace must pop it again.
		assertEquals("load", ShadowTrace.getCurrentSections().peekLast())
		MiscUtils.endTrace()
		assertTrue(ShadowTrace.getCurrentSections().isEmpty())
		// Mixed-case "0a1B" gives 10 and 27, and "AQI=" gives 1 and 2.
		assertEquals(listOf<Byte>(10, 27), MiscUtils.toBytes("0a1B").toList())
		assertEquals(listOf<Byte>(1, 2), MiscUtils.toBytes("AQI=").toList())
	}
}
