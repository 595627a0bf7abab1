// Local stand-in for the app's hosted Parse backend: parse-server on Debian's PostgreSQL, listening
// on 127.0.0.1 only, with the application id and client key that the app sends. On its first start
// it loads the sample rows and icons (with the master key, since clients may not create classes).
const express = require('express');
const fs = require('fs');
const path = require('path');
// Files and logs are kept beside the database, outside the checkout, so that every checkout finds them.
fs.mkdirSync('/var/lib/parse-server', { recursive: true });
process.chdir('/var/lib/parse-server');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = 1337;
const serverURL = `http://127.0.0.1:${port}/parse`;
const masterKey = 'local-master-key';
const appId = 'YOUR_PARSE_APPLICATION_ID';
const appPackage = 'com.evririo.dmggfy';

async function call(method, route, body, type = 'application/json') {
  const response = await fetch(serverURL + route, {
    method,
    headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': type },
    body: type === 'application/json' && body ? JSON.stringify(body) : body,
  });
  const answer = await response.json();
  if (!response.ok) throw new Error(`${method} ${route}: ${JSON.stringify(answer)}`);
  return answer;
}

async function seed() {
  const existing = await call('GET', '/classes/AdsSetting?limit=1');
  if (existing.results.length > 0) return;
  const ads = {
    data: [
      { type: 0, active: 0, app_id: 'admob-interstitial-id', dev_id: '' },
      { type: 1, active: 1, app_id: 'startapp-app-id', dev_id: 'startapp-dev-id' },
      { type: 2, active: 1, app_id: 'appnext-placement-id', dev_id: '' },
      { type: -1, active: 3, app_id: '', dev_id: '' },
      { type: 2, active: -1, app_id: 'inactive-appnext-id', dev_id: '' },
    ],
  };
  const other = { data: [{ type: 0, active: 1, app_id: 'other-app-admob-id', dev_id: '' }] };
  await call('POST', '/classes/AdsSetting', { Package: appPackage, Ads: JSON.stringify(ads) });
  await call('POST', '/classes/AdsSetting', { Package: appPackage, Ads: '{"data": [ not json' });
  await call('POST', '/classes/AdsSetting', { Package: 'com.example.other', Ads: JSON.stringify(other) });
  const houseAds = [
    { Title: 'Cocktail Mixer', Detail: 'Two hundred drinks, step by step', Package: 'com.example.cocktails', icon: 'ad1.png' },
    { Title: 'Bread Baker', Detail: 'Sourdough, rolls and flatbreads', Package: 'com.example.bread', icon: 'ad2.png' },
  ];
  for (const { icon, ...ad } of houseAds) {
    const file = await call('POST', `/files/${icon}`, fs.readFileSync(path.join(__dirname, 'icons', icon)), 'image/png');
    await call('POST', '/classes/HouseAds', { ...ad, Click: 0, Icon: { __type: 'File', name: file.name } });
  }
  console.log('sample data loaded');
}

async function main() {
  const server = new ParseServer({
    databaseURI: 'postgres://parse:parse@127.0.0.1:5432/parse',
    appId,
    clientKey: 'YOUR_PARSE_CLIENT_KEY',
    masterKey,
    masterKeyIps: ['127.0.0.1', '::1'],
    serverURL,
    filesAdapter: new FSFilesAdapter(),
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => seed().then(() => console.log('ready'), (error) => {
    console.error(error);
    process.exit(1);
  }));
}

main();
