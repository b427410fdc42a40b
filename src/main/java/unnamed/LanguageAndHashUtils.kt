/*
 * Bundles unrelated services: a language list read from the languages.json asset and cached, AES
 * keys kept in the Android keystore with encrypt and decrypt, a stored install time, a job
 * scheduler configuration, message-info lookup, a view model factory and a floating-window filter.
 * The only shared state is the companion's languageCache, which loadLanguages fills and every
 * instance reads. The crypto calls go in order: generateKey creates the key under an alias,
 * encrypt puts the IV before the ciphertext, and decrypt expects exactly that layout.
 */
package unnamed

import android.content.Context
import android.graphics.Path
import android.security.keystore.KeyGenParameterSpec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.internal.ads.zzagi
import com.google.android.gms.internal.ads.zzahj
import com.google.android.gms.internal.ads.zzahk
import com.google.android.gms.internal.ads.zzbth
import com.google.android.gms.internal.ads.zzcgj
import com.google.android.gms.internal.ads.zzcgs
import com.google.android.gms.internal.ads.zzgvc
import com.google.android.gms.internal.ads.zzifl
import com.google.android.gms.internal.ads.zzifm
import com.google.android.gms.internal.consent_sdk.zzqp
import com.selvalix.tools.log.FaLog
import com.microsoft.appcenter.analytics.Analytics

import java.util.Collections as DesugarCollections

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

import org.json.JSONException
import org.json.JSONObject

class LanguageAndHashUtils() : zzqp, MessageInfoFactory, ValueConsumer, LogListener, ClassSupplier, ViewModelProvider.Factory,
    ContextInitializer, ValueSource, KeyCipher, ConfigProvider, zzgvc, ActionListener, zzcgs {

    constructor(analytics: Analytics) : this()

    /**
     * Returns the cached list if there is one. A missing asset or bad JSON is logged and yields an
     * empty list, and that empty list is cached too, so later calls do not read the asset again.
     */
    @Synchronized
    fun loadLanguages(context: Context): List<Language> {
        languageCache?.let { return it }

        val languages = runCatching {
            context.assets.open("languages.json")
                .bufferedReader()
                .use { parseLanguages(it.readText()) }
        }.onFailure { error ->
            FaLog.warn("Cannot read the list of languages.", error)
        }.getOrDefault(emptyList())
        languageCache = languages
        return languages
    }

    /**
     * Null or empty tags return null without loading anything. Matching is exact against the tags
     * built by parseLanguages, so "pt-BR" can match but "pt-br" cannot.
     */
    fun findLanguage(context: Context, tag: String?): Language? {
        if (tag.isNullOrEmpty()) return null
        return loadLanguages(context).firstOrNull { it.tag == tag }
    }

    override fun accept(value: Any?) {
    }

    override fun beforeSend(log: LogRecord) {
    }

    /**
     * Loads the class by reflection. On failure the exception goes to Failures.propagate, and null
     * is returned only if that call returns.
     */
    override fun supply(): Any? {
        val sdkInt = android.os.Build.VERSION.SDK_INT
        return try {
            Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
        } catch (e: Exception) {
            Failures.propagate(e)
            null
        }
    }

    /**
     * Returns a new EmptyViewModel whatever modelClass asks for; the overload taking extras
     * delegates here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmptyViewModel() as T
    }

    override fun initialize(context: Context) {
    }

    fun d(): zzahk {
        return zzahj(-9223372036854775807L, 0L)
    }

    /**
     * Returns the install time in whole seconds, stored under "installed-since". A missing entry
     * or a read error counts as 0. In that case the current time is saved through
     * AppBrainPrefs.applyOrCommit and returned, so later calls read the saved value; for example,
     * 5,250 ms becomes 5 s.
     */
    override fun compute(): Any {
        val snapshot = AppBrainPrefs.instance.sdkPrefs.get()
        var installedSince = 0
        try {
            installedSince = snapshot.getLong(0L, "installed-since").toInt()
        } catch (e: Exception) {
        }
        if (installedSince == 0) {
            installedSince = (System.currentTimeMillis() / 1000L).toInt()
            val freshSnapshot = AppBrainPrefs.instance.sdkPrefs.get()
            val editor = PrefsEditor(freshSnapshot)
            editor.putInt("installed-since", installedSince)
            AppBrainPrefs.applyOrCommit(editor)
        }
        return installedSince
    }

    override fun isSupported(c: Class<*>): Boolean {
        return zzifm::class.java.isAssignableFrom(c)
    }

    /**
     * Handles only zzifm and its subclasses, the same test isSupported uses. Reflection failures
     * go to Failures.raise with the class name, and other classes go to ArgumentErrors.raise; null
     * is returned only if those calls return.
     */
    override fun messageInfoFor(c: Class<*>): RawMessageInfo? {
        if (zzifm::class.java.isAssignableFrom(c)) {
            try {
                return zzifm.x(c.asSubclass(zzifm::class.java))!!.z(zzifl.BUILD_MESSAGE_INFO, null) as RawMessageInfo
            } catch (e: Exception) {
                Failures.raise("Unable to get message info for " + c.name, e)
                return null
            }
        }
        ArgumentErrors.raise("Unsupported message type: " + c.name)
        return null
    }

    /**
     * Builds one entry per priority: DEFAULT with 30000, HIGHEST with 1000 and VERY_LOW with
     * 86400000 (one day in milliseconds) plus the DEVICE_IDLE flag. All three have 86400000 as
     * their second value.
     */
    override fun get(): Any? {
        val clock = WallClock(24.toByte())
        val configs = HashMap<JobPriority, ConfigValue>()
        val noFlags: Set<SchedulerFlag>? = Collections.emptySet()
        if (noFlags == null) {
            NullChecks.raise("Null flags")
            return null
        }
        configs[JobPriority.DEFAULT] = ConfigValue(30000L, 86400000L, noFlags)
        configs[JobPriority.HIGHEST] = ConfigValue(1000L, 86400000L, noFlags)
        val idleFlags: Set<SchedulerFlag>? =
            DesugarCollections.unmodifiableSet(HashSet(Arrays.asList(SchedulerFlag.DEVICE_IDLE)))
        if (idleFlags == null) {
            NullChecks.raise("Null flags")
            return null
        }
        configs[JobPriority.VERY_LOW] = ConfigValue(86400000L, 86400000L, idleFlags)
        // Three priorities are filled in, so this check passes only while JobPriority has at most
        // three constants; a new constant without an entry here reaches StateErrors.raise.
        if (configs.keys.size >= JobPriority.values().size) {
            HashMap<Any, Any>()
            return SchedulerConfig(clock, configs)
        }
        StateErrors.raise("Not all priorities have been configured")
        return null
    }

    /**
     * Copies from offset up to, but not including, offset + length: offset 2 with length 3 copies
     * indices 2, 3 and 4.
     */
    override fun copyBytes(offset: Int, length: Int, array: ByteArray?): ByteArray {
        return Arrays.copyOfRange(array, offset, length + offset)
    }

    /**
     * Matches the key settings in generateKey and the cipher transformation that encrypt and
     * decrypt use.
     */
    override fun getAlgorithm(): String {
        return "AES/CBC/PKCS7Padding/256"
    }

    fun h(l: Long) {
    }

    /**
     * Any argument that is not a zzbth fails the cast; the value is wrapped in a TaskRunner and
     * handed to zzcgj.f for execution.
     */
    override fun i(o: Any?) {
        val ad = o as zzbth
        zzcgj.f.execute(TaskRunner(27.toByte(), ad))
    }

    fun j(input: zzagi): Long {
        return -1L
    }

    /**
     * Purpose 3 combines the keystore's encrypt and decrypt bits. The origination end one year
     * ahead stops new encryptions with this key after that time, while decryption stays allowed.
     * Factory and context are not used.
     */
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    override fun generateKey(factory: CryptoFactory, alias: String, context: Context) {
        val expiry = Calendar.getInstance()
        expiry.add(Calendar.YEAR, 1)
        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(alias, 3).setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding")
                .setKeySize(256).setKeyValidityForOriginationEnd(expiry.time).build()
        )
        generator.generateKey()
    }

    override fun afterSend(log: LogRecord) {
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    @Throws(
        InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    /**
     * No IV is given, so the keystore picks a random one, which is written in front of the
     * ciphertext. Example: a 20-byte input pads to 32 bytes, so with the 16-byte IV the output has
     * 48. The entry must be a SecretKeyEntry.
     */
    override fun encrypt(factory: CryptoFactory, apiLevel: Int, entry: KeyStore.Entry, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "AndroidKeyStoreBCWorkaround")
        cipher.init(Cipher.ENCRYPT_MODE, (entry as KeyStore.SecretKeyEntry).secretKey)
        val iv = cipher.iv
        val encrypted = cipher.doFinal(input)
        val output = ByteArray(iv.size + encrypted.size)
        System.arraycopy(iv, 0, output, 0, iv.size)
        System.arraycopy(encrypted, 0, output, iv.size, encrypted.size)
        return output
    }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        NoSuchProviderException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * With AES the split is at 16: a 48-byte input uses bytes 0 to 15 as the IV and decrypts bytes
     * 16 to 47. Input shorter than one block makes IvParameterSpec throw.
     */
    override fun decrypt(factory: CryptoFactory, apiLevel: Int, entry: KeyStore.Entry, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "AndroidKeyStoreBCWorkaround")
        val blockSize = cipher.blockSize
        // The IV is stored in front of the encrypted data
        val spec = IvParameterSpec(input, 0, blockSize)
        cipher.init(Cipher.DECRYPT_MODE, (entry as KeyStore.SecretKeyEntry).secretKey, spec)
        return cipher.doFinal(input, blockSize, input.size - blockSize)
    }

    override fun sendFailed(log: LogRecord, e: Exception) {
    }

    fun q() {
    }

    /**
     * Keeps windows whose app id starts with "actives" or "allapps" and closes all others, so
     * "allapps.grid" stays open and "notes" closes.
     */
    override fun onWindow(window: FloatingWindow) {
        if (!window.config.app.getHeader().getAppId().startsWith("actives") && !window.config.app.getHeader().getAppId().startsWith("allapps")) {
            window.close()
        }
    }

    /**
     * Setting languageCache to null makes the next loadLanguages call read the asset again. The
     * twelve fields below are separate instances; the class holds no per-instance state.
     */
    companion object {
        @JvmField
        var languageCache: List<Language>? = null

        @JvmField
        val INSTANCE = LanguageAndHashUtils()

        @JvmField
        val SHARED = LanguageAndHashUtils()

        @JvmField
        val DEFAULT = LanguageAndHashUtils()

        @JvmField
        val COMMON = LanguageAndHashUtils()

        @JvmField
        val GLOBAL = LanguageAndHashUtils()

        @JvmField
        val PRIMARY = LanguageAndHashUtils()

        @JvmField
        val MAIN = LanguageAndHashUtils()

        @JvmField
        val BASE = LanguageAndHashUtils()

        @JvmField
        val STANDARD = LanguageAndHashUtils()

        @JvmField
        val ROOT = LanguageAndHashUtils()

        @JvmField
        val CORE = LanguageAndHashUtils()

        @JvmField
        val PLAIN = LanguageAndHashUtils()

        /**
         * Skips entries that are not objects or that lack a non-empty "language". A missing array
         * gives an empty list, and text that is not a JSON object throws. The tag joins language,
         * script and region with hyphens and skips empty parts: zh, Hant and TW give "zh-Hant-TW",
         * and en alone gives "en". The name falls back to the tag, and localizedName falls back to
         * the name.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseLanguages(json: String): List<Language> {
            val array = JSONObject(json).optJSONArray("languages") ?: return emptyList()
            val languages = mutableListOf<Language>()
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val language = item.optString("language", "")
                if (language.isEmpty()) continue
                val script = item.optString("script", "")
                val region = item.optString("region", "")
                val tag = buildString {
                    append(language)
                    if (script.isNotEmpty()) append('-').append(script)
                    if (region.isNotEmpty()) append('-').append(region)
                }
                val name = item.optString("name", tag)
                languages += Language(
                    tag,
                    name,
                    item.optString("localizedName", name),
                    item.optBoolean("isRtl", false)
                )
            }
            return languages.sortedWith(SortComparator(17.toByte()))
        }

        @JvmStatic
        fun sha1Hash(input: ByteArray): Long {
            val bs1 = arrayOf(input)
            return try {
                val instance = MessageDigest.getInstance("SHA-1")
                val i = 0
                for (j in i..0) {
                    instance.update(bs1[j])
                }
                ByteBuffer.wrap(instance.digest()).getLong()
            } catch (e: NoSuchAlgorithmException) {
                ErrorLogger.logError(e)
                0L
            }
        }

        @JvmStatic
        fun createLinePath(p0: Float, p1: Float, p2: Float, p3: Float): Path {
            val path = Path()
            path.moveTo(p0, p1)
            path.lineTo(p2, p3)
            return path
        }
    }
}
