set -e
cd target
for a in dependency/*.aar;do unzip -qo $a -d $a.d;unzip -qo $a.d/classes.jar -d classes;done
aapt p -mf --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $(printf ' -S %s' dependency/*/res) --extra-packages $(grep -ho 'package="[^"]*' dependency/*/AndroidManifest.xml|cut -c10-|paste -sd:) -J classes -F res.apk
javac -d classes $(find classes -name R.java)
