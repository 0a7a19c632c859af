#!/usr/bin/env bash
# Unpacks the .aar libraries (classes onto the class path, res/ for aapt), runs aapt to make R and
# the resource package that Robolectric loads, and builds the host JNI libraries of stubs/native.
# Called by Maven in generate-sources: android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; out=$target/aar; gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi
      # Kotlin finds a library's top-level functions (viewModels, commit, ...) through its .kotlin_module
      if [ -f "$jar" ]; then unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 (Android 10) can't read some newer resource forms: rewrite the unpacked copy
      for d in "$dir"/res/*-v*; do
        [[ $d =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ] && rm -rf "$d" || true
      done
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's/ android:lStar="[^"]*"//g' \
        -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E -e '/<macro /d' -e '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # an R is made only for a library whose own classes read it
    if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
      packages+=("$pkg")
    fi
  fi
done
packages+=(com.jalmezo.ads.nativead)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --debug-mode \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra" \
  -S "$base/src/main/res" "${res_args[@]}"
# this build is a debug build, as aapt's --debug-mode makes the packaged manifest
sed 's/<application/<application android:debuggable="true"/' "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"

# host JNI libraries standing in for the app's native code (see stubs/native)
if compgen -G "$base/stubs/native/*.c" > /dev/null; then
  jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  mkdir -p "$target/native"
  for c in "$base"/stubs/native/*.c; do
    lib=$(basename "$c" .c)
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$lib.so" "$c" \
      $(sed -n 's/^\/\/ link: //p' "$c")
  done
fi
