#!/usr/bin/env bash
# generate-sources step: copies the sources less the leave-out list, unpacks the AARs (jetifying those built
# on android.support) into target/classes (emptied of earlier compiles), and runs Debian's aapt to make the R classes and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

# 1. sources less the leave-out list
rm -rf $T/src-in
cp -a src/main/java $T/src-in
grep -v -e '^#' -e '^\s*$' tools/leave-out.txt | sed "s#^#$T/src-in/#" | xargs -r rm -f

# 2. AARs
mkdir -p $T/aar $T/aar-jet $T/aar-classes
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$T/aar/$n/.done" ] && continue
  rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"
  unzip -q -o "$f" -d "$T/aar/$n"
  src="$f"
  if [ -f "$T/aar/$n/classes.jar" ] && [ "$(unzip -l "$T/aar/$n/classes.jar" | grep -c ' androidx/')" = 0 ] \
     && [ "$(unzip -p "$T/aar/$n/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
    java -cp "$JETIFIER_CP" tools/Jetify.java "$f" "$T/aar-jet/$n.aar"
    rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"
    unzip -q -o "$T/aar-jet/$n.aar" -d "$T/aar/$n"
  fi
  for j in "$T/aar/$n/classes.jar" "$T/aar/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  done
  touch "$T/aar/$n/.done"
done
# target/classes holds the AARs' classes and nothing left from an earlier compile
rm -rf $T/classes; cp -al $T/aar-classes $T/classes

# 3. resources
pairs=(); pkgs=()
for d in $T/aar/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && pairs+=("$d/res:$T/aar-res/$n")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
if [ ! -f $T/aar-res/.done ]; then
  rm -rf $T/aar-res $T/aapt/compat-res
  python3 tools/aar-res-fix.py $FW $T/aapt/compat-res "${pairs[@]}"
  touch $T/aar-res/.done
fi
res=()
for d in $T/aar-res/*/; do res+=(-S "$d"); done
pkgs+=(com.welvozo.common com.tencent.qcloud.tuicore com.tencent.qcloud.tuikit.timcommon com.tencent.qcloud.tuikit.tuichat
       com.tencent.qcloud.tuikit.tuicontact com.tencent.qcloud.tuikit.tuiconversation com.tencent.qcloud.tuikit.tuisearch
       com.tencent.qcloud.tuikit.tuipollplugin com.tencent.qcloud.tuikit.tuicallkit com.qq.e)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.melmezo.lanma | sort -u | paste -sd:)
rm -rf $T/aapt/gen; mkdir -p $T/aapt/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $T/aapt/compat-res \
  -I $FW -J $T/aapt/gen -F $T/resources.ap_ --extra-packages "$extra" >$T/aapt/log 2>&1 || { cat $T/aapt/log; exit 1; }

# 4. Robolectric's test config
mkdir -p $T/aapt/test-config/com/android/tools/test_config.properties.d $T/aapt/assets
rmdir $T/aapt/test-config/com/android/tools/test_config.properties.d
cat > $T/aapt/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/aapt/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melmezo.lanma
PROPS
