#!/usr/bin/env bash
# Android resource and aidl step of the Maven build (generate-sources), run by exec-maven-plugin:
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes (so kotlinc, javac and the tests see them), their res/ (filtered for aapt 1) and
#     R.txt to target/aar/<name>;
#  2. compiles src/main/res with the library resources into target/resources.ap_ with Debian's aapt;
#  3. writes the library R classes from each AAR's R.txt with the merged ids, and fails when the
#     merged table disagrees with the app's own src/main/java/com/bralarex/phone/R.java;
#  4. writes the Robolectric test config (manifest, resource package, R package);
#  5. compiles the binder interfaces under src/main/aidl to Java in target/generated-sources/aidl with
#     Debian's aidl.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res"; exit 1; }
command -v aidl >/dev/null || { echo "aidl missing: apt-get install aidl"; exit 1; }
rm -rf $T/aar $T/generated-sources/r $T/generated-sources/aidl $T/aapt-gen && mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-sources/aidl $T/aapt-gen $T/test-config/com/android/tools
res_args=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 filters: no folders above v29, <id name> as <item type="id">, no format= on android: attrs,
    # @id/ references outside values as @+id/.
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -F $T/resources.ap_ -J $T/aapt-gen --output-text-symbols $T/aapt-gen
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
python3 build/rclasses.py $T/aapt-gen/R.txt $T/aar $T/generated-sources/r src/main/java/com/bralarex/phone/R.java
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bralarex.phone
PROPS
aidl --lang=java -I src/main/aidl -o $T/generated-sources/aidl $(find src/main/aidl -name '*.aidl')
