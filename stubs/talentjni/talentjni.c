/* Stand-in for the native library talentjni that com.lorderel.function.connect.AesEncryptMethod loads:
 * gives the AES keys and IV (getKey, getAesKey, getAesIv), read from stubs/aes.properties
 * (or the file named by the environment variable TALENTJNI_CONF). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_CONF "stubs/aes.properties"

/* Copies the value of "name=value" from the settings file into out; returns 0 when not found. */
static int read_setting(const char *name, char *out, size_t size)
{
    const char *path = getenv("TALENTJNI_CONF");
    if (path == NULL || path[0] == '\0')
        path = DEFAULT_CONF;
    FILE *file = fopen(path, "r");
    if (file == NULL) {
        fprintf(stderr, "talentjni: cannot open %s\n", path);
        return 0;
    }
    char line[512];
    size_t name_len = strlen(name);
    int found = 0;
    while (!found && fgets(line, sizeof line, file) != NULL) {
        char *start = line;
        while (*start == ' ' || *start == '\t')
            start++;
        if (*start == '#' || strncmp(start, name, name_len) != 0)
            continue;
        char *value = start + name_len;
        while (*value == ' ' || *value == '\t')
            value++;
        if (*value != '=')
            continue;
        value++;
        while (*value == ' ' || *value == '\t')
            value++;
        size_t len = strcspn(value, "\r\n");
        while (len > 0 && (value[len - 1] == ' ' || value[len - 1] == '\t'))
            len--;
        if (len >= size)
            len = size - 1;
        memcpy(out, value, len);
        out[len] = '\0';
        found = 1;
    }
    fclose(file);
    if (!found)
        fprintf(stderr, "talentjni: no %s= in %s\n", name, path);
    return found;
}

static jstring setting_string(JNIEnv *env, const char *name)
{
    char value[256];
    if (!read_setting(name, value, sizeof value))
        value[0] = '\0';
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_lorderel_function_connect_AesEncryptMethod_getKey(JNIEnv *env, jclass cls)
{
    return setting_string(env, "key");
}

JNIEXPORT jstring JNICALL Java_com_lorderel_function_connect_AesEncryptMethod_getAesKey(JNIEnv *env, jclass cls)
{
    return setting_string(env, "aeskey");
}

JNIEXPORT jstring JNICALL Java_com_lorderel_function_connect_AesEncryptMethod_getAesIv(JNIEnv *env, jclass cls)
{
    return setting_string(env, "aesiv");
}
