// Stand-in for Firebase Remote Config's ConfigCacheClient under its obfuscated name (t8.e_2).
package t8

typealias e_2 = com.google.firebase.remoteconfig.internal.ConfigCacheClient
