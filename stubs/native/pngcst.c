// Stands in for the app's missing native library "pngcst": PngHelper.compressPng (static)
// quantises a PNG file to a palette of at most 256 colours with Debian's libimagequant and writes
// the result as a PNG file with libpng. It returns true when the file is written.
// After the two file names its arguments are libimagequant's minimum and maximum quality (0-100),
// its speed (1-10) and the dithering level (0-1); the only caller, PngHelper.compressFile, passes
// (0, quality, 3, 1.0f).
// link: -limagequant -lpng
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <png.h>
#include <libimagequant.h>

JNIEXPORT jboolean JNICALL Java_com_lib_pngc_PngHelper_compressPng(
        JNIEnv *env, jclass cls, jstring in_file_name, jstring out_file_name,
        jint min_quality, jint max_quality, jint speed, jfloat dithering) {
    const char *in_path = (*env)->GetStringUTFChars(env, in_file_name, NULL);
    const char *out_path = (*env)->GetStringUTFChars(env, out_file_name, NULL);
    png_image source, target;
    unsigned char *rgba = NULL, *indexed = NULL, colormap[256 * 4];
    liq_attr *attr = liq_attr_create();
    liq_image *image = NULL;
    liq_result *quantized = NULL;
    jboolean written = JNI_FALSE;

    memset(&source, 0, sizeof source);
    source.version = PNG_IMAGE_VERSION;
    if (!png_image_begin_read_from_file(&source, in_path)) {
        goto done;
    }
    source.format = PNG_FORMAT_RGBA;
    rgba = malloc(PNG_IMAGE_SIZE(source));
    if (rgba == NULL || !png_image_finish_read(&source, NULL, rgba, 0, NULL)) {
        goto done;
    }
    if (liq_set_quality(attr, min_quality, max_quality) != LIQ_OK || liq_set_speed(attr, speed) != LIQ_OK) {
        goto done;
    }
    image = liq_image_create_rgba(attr, rgba, source.width, source.height, 0);
    if (image == NULL || liq_image_quantize(image, attr, &quantized) != LIQ_OK) {
        goto done;
    }
    liq_set_dithering_level(quantized, dithering);
    indexed = malloc((size_t) source.width * source.height);
    if (indexed == NULL
            || liq_write_remapped_image(quantized, image, indexed, (size_t) source.width * source.height) != LIQ_OK) {
        goto done;
    }
    const liq_palette *palette = liq_get_palette(quantized);
    for (unsigned int i = 0; i < palette->count; i++) {
        colormap[4 * i] = palette->entries[i].r;
        colormap[4 * i + 1] = palette->entries[i].g;
        colormap[4 * i + 2] = palette->entries[i].b;
        colormap[4 * i + 3] = palette->entries[i].a;
    }
    memset(&target, 0, sizeof target);
    target.version = PNG_IMAGE_VERSION;
    target.width = source.width;
    target.height = source.height;
    target.format = PNG_FORMAT_RGBA_COLORMAP;
    target.colormap_entries = palette->count;
    written = png_image_write_to_file(&target, out_path, 0, indexed, 0, colormap) ? JNI_TRUE : JNI_FALSE;

done:
    png_image_free(&source);
    if (quantized != NULL) {
        liq_result_destroy(quantized);
    }
    if (image != NULL) {
        liq_image_destroy(image);
    }
    liq_attr_destroy(attr);
    free(rgba);
    free(indexed);
    (*env)->ReleaseStringUTFChars(env, in_file_name, in_path);
    (*env)->ReleaseStringUTFChars(env, out_file_name, out_path);
    return written;
}
